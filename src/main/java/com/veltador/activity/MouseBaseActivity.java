package com.veltador.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.appbox.veltador.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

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
		screenInches = Math.sqrt(Math.pow((double) width / dm.densityDpi, 2) + Math.pow((double) height / dm.densityDpi, 2));
	}

	protected void displayImageOptions() {
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.photo_none).showImageForEmptyUri(R.drawable.photo_none)
				.showImageOnFail(R.drawable.photo_none)
				.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
