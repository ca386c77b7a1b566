/*
 * Stand-in for the Google Analytics v3 SDK's dispatcher (see GoogleAnalytics in this folder): hits
 * are logged at once, so the dispatch period is only kept.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	private int dispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		this.dispatchPeriod = seconds;
	}
}
