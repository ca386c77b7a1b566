/*
 * Holds the state that every plain screen shares: the launch extras, the section index, the shared
 * image loader and its display options, the player control fields and the related-title paging
 * counters. It also offers helpers that send Google Analytics screen views and events through
 * EasyTracker. Subclasses fill extras and options themselves in onCreate.
 */
package com.veltador.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the plain (non-fragment) screens: the launch extras, the menu the screen belongs to, the
 * player's control state and the tracking calls.
 */
public class BaseActivity extends Activity {
	/**
	 * Stays null until a subclass copies the launching intent's extras in its onCreate; it is also
	 * null when the intent carried none.
	 */
	public Bundle extras = null;
	public int menu;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;

	/** Seconds left before the player's controls hide; level is 1 while they are shown. */
	public int autoHide = 5;
	public int level = 1;
	public boolean isAllowPress = true;
	public boolean isControl = true;

	/** Paging of the related titles. */
	public int relateCurrentMovie = 0;
	public int relateTotalRecord = 0;
	public boolean isRelateMovieLoaded = false;

	/**
	 * Sets the screen name on the tracker before building the app-view hit, so the hit carries the
	 * prefixed name.
	 */
	public void sendTracker(String screen) {
		EasyTracker tracker = EasyTracker.getInstance(this);
		tracker.set("&cd", "[Android Stick] " + screen);
		tracker.send(MapBuilder.createAppView().build());
	}

	/**
	 * Sends an event with no numeric value; category, action and label pass through unchanged.
	 */
	public void sendEventTracker(String category, String action, String label) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent(category, action, label, null).build());
	}
}
