/*
 * Sets up Google Analytics once per process in the Application's onCreate and exposes the tracker
 * and the analytics instance through static getters. initializeGa fills the static fields and
 * applies the dispatch period, dry-run flag and log level. It also registers a listener that
 * copies one boolean preference into the app-wide opt-out flag. Both getters return null until
 * onCreate has run.
 */
package com.veltador.lib;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

public class GoogleTracking extends Application {
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";
	/**
	 * Interval in seconds between automatic dispatches of queued hits.
	 */
	private static final int GA_DISPATCH_PERIOD = 30;
	/**
	 * False means hits are actually sent rather than only built and logged.
	 */
	private static final boolean GA_IS_DRY_RUN = false;

	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static GoogleAnalytics mGa;
	private static Tracker mTracker;
	// The preferences hold their listeners weakly, so this field keeps the opt-out listener alive.
	private SharedPreferences.OnSharedPreferenceChangeListener trackingPrefListener;

	private void initializeGa() {
		mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);

		// Set dispatch period.
		GAServiceManager.getInstance().setLocalDispatchPeriod(
				GA_DISPATCH_PERIOD);

		// Set dryRun flag.
		mGa.setDryRun(GA_IS_DRY_RUN);

		// Set Logger verbosity.
		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);

		// Set the opt out flag when user updates a tracking preference.
		SharedPreferences userPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		userPrefs
				.registerOnSharedPreferenceChangeListener(trackingPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
					@Override
					public void onSharedPreferenceChanged(
							SharedPreferences sharedPreferences, String key) {
						// Only the tracking key is acted on; a missing value reads as false, which
						// turns opt-out off.
						if (key.equals(TRACKING_PREF_KEY)) {
							GoogleAnalytics
									.getInstance(getApplicationContext())
									.setAppOptOut(
											sharedPreferences.getBoolean(key,
													false));
						}
					}
				});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initializeGa();
	}

	public static Tracker getGaTracker() {
		return mTracker;
	}

	public static GoogleAnalytics getGaInstance() {
		return mGa;
	}
}
