/*
 * Stand-in for the Google Analytics v3 SDK's dispatcher (see GoogleAnalytics in this folder): hits
 * are logged at once, so there is no dispatch period to keep.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * Empty; the SDK sets its dispatch interval here.
	 */
	public void setLocalDispatchPeriod(int seconds) {
	}
}
