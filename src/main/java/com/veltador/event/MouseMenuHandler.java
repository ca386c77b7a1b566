/*
 * Holds the owning screen and a section index. Each click builds a fresh intent to the main screen
 * for that index.
 */
package com.veltador.event;

import android.content.Intent;
import android.view.View;

import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.activity.MouseMainFragmentActivity;

/**
 * Menu icon click: the main screen opens again on the chosen section (0 hot, 1 movie, 2 bundle,
 * 3 show, 4 livetv, 5 trailer) with the user's extras, and the current one closes.
 */
public class MouseMenuHandler implements View.OnClickListener {

	private MouseBaseFragmentActivity activity;
	private int menu;

	public MouseMenuHandler(MouseBaseFragmentActivity activity, int menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MouseMainFragmentActivity.class);
		// The extras are forwarded before SECTION is put, so the chosen section overrides any
		// SECTION value already in them. For example, forwarded "0" plus menu 2 opens section 2.
		activity.forwardBundle(intent);
		intent.putExtra(MouseMainFragmentActivity.SECTION, String.valueOf(menu));
		activity.startActivity(intent);
		activity.setExitActivity(true);
	}
}
