/*
 * Sets up what the plain mouse screens share: the image loader, configured through
 * MouseBaseFragmentActivity; the screen size in pixels and its diagonal in inches; and, when
 * asked, the photoNoneOptions display options.
 */
package com.veltador.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

/**
 * MouseBaseFragmentActivity's counterpart for plain screens: onCreate sets up the shared image
 * loader and fills width, height and screenInches.
 */
public abstract class MouseBaseActivity extends BaseActivity {
	public int height;
	public int width;
	public double screenInches;
	public ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MouseBaseFragmentActivity.initImageLoader(this, imageLoader);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The diagonal comes from the pixel sizes divided by densityDpi. For example, 1920x1080 at
		// 320 dpi gives 6 and 3.375, and sqrt(36 + 11.39) ≈ 6.88 inches.
		screenInches = Math.sqrt(Math.pow((double) width / dm.densityDpi, 2) + Math.pow((double) height / dm.densityDpi, 2));
	}

	/**
	 * Subclasses call this before loading images; until then options stays null.
	 */
	protected void displayImageOptions() {
		options = MouseBaseFragmentActivity.photoNoneOptions();
	}
}
