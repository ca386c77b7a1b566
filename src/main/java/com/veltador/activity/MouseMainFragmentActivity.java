/*
 * Builds the main screen from the SECTION extra. The chosen index becomes both menu and
 * currentMenu, the menu icons are registered and highlighted, and a receiver for push-message
 * broadcasts stays registered for the screen's lifetime. The search, redeem and filter buttons are
 * wired next. Section 0 inflates the hot list straight into layout_content and starts loading it;
 * every other section places a fragment there.
 */
package com.veltador.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.appbox.veltador.R;
import com.veltador.adapter.MouseCategoryMovieHotAdapter;
import com.veltador.fragment.MouseBundleFragment;
import com.veltador.fragment.MouseLivetvFragment;
import com.veltador.fragment.MouseShowFragment;
import com.veltador.fragment.MouseSingleFragment;
import com.veltador.fragment.MouseTrailerFragment;
import com.veltador.task.MouseFillterTask;
import com.veltador.task.MouseHotMovieListTask;

/**
 * Main screen: the menu icons and one section (0 hot, 1 movie, 2 bundle, 3 show, 4 livetv,
 * 5 trailer), chosen by the SECTION extra. Only that section's views are in the window.
 */
public class MouseMainFragmentActivity extends MouseBaseFragmentActivity {
	/** Extra holding the section to show, as text. */
	public static final String SECTION = "SECTION";
	/** Broadcast that tells the main screen a push message is waiting. */
	public static final String ACTION_MESSAGE = "com.veltador.stick.DISPLAY_MESSAGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		String section = getIntent().getStringExtra(SECTION);
		// A missing extra means section 0, and a non-numeric one throws NumberFormatException. For
		// example, "3" sets both fields to 3, which gives the show fragment.
		menu = currentMenu = section == null ? 0 : Integer.parseInt(section);
		setContentView(R.layout.mouse_main);
		// Both sets of image options are filled before any section content is created below.
		displayImageOptions();
		displayImageOptions2();
		registerMenu();
		setMenuDefault(currentMenu);
		// This registration is paired with the unregister in onDestroy; the two must stay matched,
		// or the receiver leaks or unregistering throws.
		registerReceiver(getMessageReceiver, new IntentFilter(ACTION_MESSAGE));

		findViewById(R.id.img_search).setOnClickListener(openScreen(MouseSearchActivity.class));
		findViewById(R.id.img_redeem).setOnClickListener(openScreen(MouseRedeemActivity.class));
		View btn_fillter = findViewById(R.id.btn_fillter);
		// The filter button shows only for movie (1) and bundle (2).
		btn_fillter.setVisibility(currentMenu == 1 || currentMenu == 2 ? View.VISIBLE : View.GONE);
		btn_fillter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click makes a new dialog and keeps it in dialogLog. The task gets it before
				// show(), so the task can fill the popup while it is up.
				dialogLog = new Dialog(MouseMainFragmentActivity.this);
				dialogLog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLog.setContentView(R.layout.fillter_popup);
				new MouseFillterTask(MouseMainFragmentActivity.this, dialogLog).execute();
				dialogLog.show();
			}
		});

		// The hot section uses no fragment. Its layout is inflated directly, the category adapter
		// is set, and MouseHotMovieListTask starts with argument 0.
		if (currentMenu == 0) {
			ViewGroup layout_content = (ViewGroup) findViewById(R.id.layout_content);
			getLayoutInflater().inflate(R.layout.mouse_hot, layout_content, true);
			((ListView) findViewById(R.id.list_hot_category)).setAdapter(new MouseCategoryMovieHotAdapter(this));
			sendTracker("Hot Movie Screen");
			new MouseHotMovieListTask(this, 0).execute();
		} else if (savedInstanceState == null) {
			// A recreated screen gets its section fragment back from the saved state.
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, section(currentMenu)).commit();
		}
	}

	/**
	 * Maps a section index to its fragment. Any value other than 1 to 4, 5 included, gives the
	 * trailer fragment, so section 0 must be handled before this is called.
	 */
	private Fragment section(int menu) {
		switch (menu) {
		case 1:
			return new MouseSingleFragment(this, extras);
		case 2:
			return new MouseBundleFragment(this, extras);
		case 3:
			return new MouseShowFragment(this, extras);
		case 4:
			return new MouseLivetvFragment(this, extras);
		default:
			return new MouseTrailerFragment(this, extras);
		}
	}

	/**
	 * Builds a listener that opens the given screen and carries the current extras over through
	 * forwardBundle.
	 */
	private View.OnClickListener openScreen(final Class<?> screen) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MouseMainFragmentActivity.this, screen);
				forwardBundle(intent);
				startActivity(intent);
			}
		};
	}

	/**
	 * Unregisters before the superclass teardown, matching the registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(getMessageReceiver);
		super.onDestroy();
	}
}
