/*
 * Launch screen: it stores the launching extras, shows the home layout and records a screen view,
 * then hands control to CheckVersionTask.
 */
package com.veltador.activity;

import android.os.Bundle;

import com.appbox.veltador.R;
import com.veltador.task.CheckVersionTask;

/**
 * Launcher: a start screen while CheckVersionTask asks the server for the current version, then
 * the store page, the automatic login or the login screen.
 */
public class HomeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		setContentView(R.layout.home);
		sendTracker("Home Screen");
		// Runs last, so the task starts only after the layout and extras are in place.
		new CheckVersionTask(this).execute();
	}
}
