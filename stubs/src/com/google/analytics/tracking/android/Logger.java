/*
 * Stand-in for the Google Analytics v3 SDK's Logger (see GoogleAnalytics in this folder).
 */
package com.google.analytics.tracking.android;

public interface Logger {
	enum LogLevel {
		/**
		 * The SDK also has VERBOSE, WARNING and ERROR.
		 */
		INFO
	}

	void setLogLevel(LogLevel level);
}
