/*
 * Abstract FragmentActivity base for the app's screens. In onCreate it sets up the shared
 * ImageLoader singleton and measures the screen. It then offers helpers that subclasses call once
 * their layout is set: a six-tab image menu wired to MouseMenuHandler with indices 0 to 5,
 * highlighting of one tab, message dialogs, forwarding of launch extras, image display options and
 * analytics screen views. Its public fields (size, options, pager, menu state) are shared state
 * that subclasses and handlers read and write. A subclass must call displayImageOptions or
 * displayImageOptions2 before it loads images with options or options2.
 */
package com.veltador.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.appbox.veltador.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.veltador.event.MouseMenuHandler;
import com.veltador.lib.AppPreferencesLib;
import com.veltador.task.GetNotificationTask;
import com.veltador.utils.WakeLocker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public abstract class MouseBaseFragmentActivity extends FragmentActivity {
	public Bundle extras = null;
	/**
	 * Holds the outer instance so the anonymous receiver and the MouseMenuHandler instances can be
	 * given this activity.
	 */
	private MouseBaseFragmentActivity activity = this;
	/**
	 * This is the process-wide loader instance, so initImageLoader below configures it for every
	 * screen that shares it.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public int height;
	public int width;
	/**
	 * Diagonal size in inches, filled in by Screen_Caculator during onCreate.
	 */
	public double screenInches;
	public Dialog dialogLog;
	public ViewPager pager;
	public Handler handler;
	public int currentMenu = 0;
	public DisplayImageOptions options;
	public DisplayImageOptions options2;

	public int currentCategory;
	public String currCategory;
	public String currCategoryName;
	public String fillter = "1";
	public int menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception from the superclass is swallowed, so image loader setup and screen
		// measurement below still run.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {

		}
		// This runs inside super.onCreate, so a subclass that calls super first can rely on width,
		// height and the loader being ready.
		initImageLoader(this, imageLoader);
		Screen_Caculator();
	}

	/**
	 * Computes the screen size in pixels and its diagonal in inches
	 * */
	private void Screen_Caculator() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		int dens = dm.densityDpi;
		// The same densityDpi is used for both axes. Example: 1080x1920 px at 480 dpi gives 2.25
		// in and 4.0 in, so sqrt(5.0625 + 16) is about 4.59 in.
		double wi = (double) width / (double) dens;
		double hi = (double) height / (double) dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		screenInches = Math.sqrt(x + y);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * The Boolean is unboxed, so a null argument throws NullPointerException. False leaves the
	 * activity open.
	 */
	public void setExitActivity(Boolean isExit) {
		if (isExit) {
			this.finish();
		}
	}

	/**
	 * Set by sendTracker on each call.
	 */
	private Tracker mTracker;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports to EasyTracker that this activity has stopped.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Ham dung cho het trong tat ca cac menu
	 * */
	protected void registerMenu() {
		// All six ids must be present in the current layout; if one is absent, findViewById
		// returns null and the calls below throw.
		ImageView img_hot = (ImageView) findViewById(R.id.img_hot);
		ImageView img_movie = (ImageView) findViewById(R.id.img_movie);
		ImageView img_bundle = (ImageView) findViewById(R.id.img_bundle);
		ImageView img_show = (ImageView) findViewById(R.id.img_show);
		ImageView img_livetv = (ImageView) findViewById(R.id.img_livetv);
		ImageView img_trailer = (ImageView) findViewById(R.id.img_trailer);
		// Image mac dinh se la hot,
		img_hot.setImageResource(R.drawable.hot);

		// Each tab passes its own index, 0 to 5, which matches the cases in setMenuDefault.
		img_hot.setOnClickListener(new MouseMenuHandler(activity, 0));
		img_movie.setOnClickListener(new MouseMenuHandler(activity, 1));
		img_bundle.setOnClickListener(new MouseMenuHandler(activity, 2));
		img_show.setOnClickListener(new MouseMenuHandler(activity, 3));
		img_livetv.setOnClickListener(new MouseMenuHandler(activity, 4));
		img_trailer.setOnClickListener(new MouseMenuHandler(activity, 5));
	}

	/**
	 * Ham dung chung de set menu default moi hien thi
	 * */
	protected void setMenuDefault(int menu) {
		ImageView img_hot = (ImageView) findViewById(R.id.img_hot);
		ImageView img_movie;
		ImageView img_bundle;
		ImageView img_show;
		ImageView img_livetv;
		ImageView img_trailer;

		// Only the hot tab is reset to inactive; the other tabs keep their current image. Example:
		// setMenuDefault(3) leaves hot inactive and sets show active. A value outside 0 to 5 only
		// dims hot.
		img_hot.setImageResource(R.drawable.hot_inactive);
		switch (menu) {
		case 0:
			img_hot.setImageResource(R.drawable.hot);
			break;
		case 1:
			img_movie = (ImageView) findViewById(R.id.img_movie);
			img_movie.setImageResource(R.drawable.movie);
			break;
		case 2:
			img_bundle = (ImageView) findViewById(R.id.img_bundle);
			img_bundle.setImageResource(R.drawable.drama);
			break;
		case 3:
			img_show = (ImageView) findViewById(R.id.img_show);
			img_show.setImageResource(R.drawable.show);
			break;
		case 4:
			img_livetv = (ImageView) findViewById(R.id.img_livetv);
			img_livetv.setImageResource(R.drawable.livetv);
			break;
		case 5:
			img_trailer = (ImageView) findViewById(R.id.img_trailer);
			img_trailer.setImageResource(R.drawable.trailer);
			break;
		}

	}

	/**
	 * Holds a wake lock only while it reads the stored push id and starts GetNotificationTask for
	 * this activity.
	 */
	public final BroadcastReceiver getMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());
			AppPreferencesLib appprefs = new AppPreferencesLib(context);
			String id = appprefs.getIdPush();
			GetNotificationTask getTask = new GetNotificationTask(activity, id);
			getTask.execute();
			WakeLocker.release();
		}
	};

	/**
	 * The Close button only dismisses this dialog. It is cancelable, so Back also closes it.
	 */
	protected void showMessage(int str_message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(R.string.message);
		builder1.setMessage(str_message);
		builder1.setCancelable(true);
		builder1.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Unlike the int version, Close here also finishes the activity. Dismissing with Back does not
	 * finish it, because only the button listener calls finish.
	 */
	protected void showMessage(String str_message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(R.string.message);
		builder1.setMessage(str_message);
		builder1.setCancelable(true);
		builder1.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				MouseBaseFragmentActivity.this.finish();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Copies this activity's launch extras into the outgoing intent and keeps them in the public
	 * extras field. If there are no extras, the intent is left unchanged.
	 */
	public void forwardBundle(Intent intent) {
		extras = getIntent().getExtras();
		if (extras != null) {
			intent.putExtras(extras);
		}
	}

	protected void displayImageOptions() {
		options = photoNoneOptions();
	}

	/**
	 * The options displayImageOptions sets, shared with MouseBaseActivity's screens.
	 */
	static DisplayImageOptions photoNoneOptions() {
		// The photo_none drawable is shown while loading, for an empty URI and on failure. Images
		// are cached on disk only, and RGB_565 stores 2 bytes per pixel instead of the 4 of
		// ARGB_8888.
		return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.photo_none).showImageForEmptyUri(R.drawable.photo_none)
				.showImageOnFail(R.drawable.photo_none)
				.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565) // Tieu thu bo nho cho moi anh
				.build();
	}

	protected void displayImageOptions2() {
		// Same settings as photoNoneOptions, but with the photo_none2 placeholder, stored in
		// options2.
		options2 = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.photo_none2)
				.showImageForEmptyUri(R.drawable.photo_none2).showImageOnFail(R.drawable.photo_none2)
				.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565) // Tieu thu bo nho cho moi anh
				.build();
	}

	static void initImageLoader(Context context, ImageLoader imageLoader) {
		// The relative cache path is resolved by StorageUtils to a directory on the device
		// storage.
		String path = "/Android/data/" + "com.example.veltador" + "/cache";
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, path);
		Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
		// Decoded images are capped at 400x500 in memory and on disk. Five threads run below
		// normal priority. LIFO loads the newest request first. A weak memory cache keeps one size
		// per URI, and the disk cache is unlimited with MD5 file names.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(400, 500) // max width, max height of the memory cache
				.diskCacheExtraOptions(400, 500, null) // Can slow ImageLoader, use it carefully
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(md5FileNameGenerator).diskCache(new UnlimitedDiskCache(cacheDir, null, md5FileNameGenerator))
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration.
		imageLoader.init(config);
	}

	/**
	 * Sets the screen name on the tracker with a fixed prefix, then sends an app-view hit.
	 * Example: "Login Screen" is sent as "[Android Stick] Login Screen".
	 */
	public void sendTracker(String screen) {
		mTracker = EasyTracker.getInstance(activity);
        mTracker.set("&cd", "[Android Stick] " + screen);
        mTracker.send(MapBuilder.createAppView().build());
	}
}
