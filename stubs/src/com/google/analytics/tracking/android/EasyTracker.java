/*
 * Stand-in for the Google Analytics v3 SDK's EasyTracker (see GoogleAnalytics in this folder).
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;

	private EasyTracker() {
		// Fixed id, unlike the SDK, which reads ga_trackingId from analytics.xml.
		super("easy_tracker");
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Ends the screen's session: a hit with the stopped activity's name. */
	public void activityStop(Activity activity) {
		send(MapBuilder.createAppView().set("&cd", activity.getClass().getName()).set("&sc", "end").build());
	}
}
