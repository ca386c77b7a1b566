/*
 * Stand-in for the Google Analytics v3 SDK's Tracker (see GoogleAnalytics in this folder): values
 * given to set() go with every later hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final Map<String, String> params = new HashMap<String, String>();

	Tracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		params.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<String, String>(params);
		all.putAll(hit);
		GoogleAnalytics.getInstance(null).dispatch(all);
	}
}
