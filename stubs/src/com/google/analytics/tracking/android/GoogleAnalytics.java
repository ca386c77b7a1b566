/*
 * Stand-in for the Google Analytics v3 SDK (not served by any registry); only the members the app
 * calls. Hits are not sent anywhere: each one is written to the log under the tag "GAv3".
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	static final String TAG = "GAv3";
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private boolean optOut;
	private boolean dryRun;

	/** Every hit is written to the log, whatever the level. */
	private final Logger logger = new Logger() {
		@Override
		public void setLogLevel(Logger.LogLevel level) {
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void setAppOptOut(boolean optOut) {
		this.optOut = optOut;
	}

	public Logger getLogger() {
		return logger;
	}

	/** A hit is dropped when the user opted out; otherwise it is written to the log. */
	void dispatch(Map<String, String> hit) {
		if (optOut) {
			return;
		}
		// In the SDK a dry run stops hits from being sent; here no hit is sent anyway, so dry run
		// only changes the log prefix.
		Log.i(TAG, (dryRun ? "dry run hit " : "hit ") + hit);
	}
}
