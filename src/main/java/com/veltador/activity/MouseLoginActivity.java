/*
 * Login screen. It prefills the user and password fields from default shared preferences and
 * starts a LoginTask with the current field contents each time the login layout is tapped. It also
 * reports screen views to analytics.
 */
package com.veltador.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.appbox.veltador.R;
import com.veltador.task.LoginTask;

public class MouseLoginActivity extends BaseActivity {

	/**
	 * The outer activity, handed to LoginTask from inside the click listener.
	 */
	private BaseActivity activity = this;
	private EditText edit_user;
	private EditText edit_password;
	private LinearLayout layout_login;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_veltador);
		sendTracker("Login Screen");
		
		edit_user = (EditText) findViewById(R.id.edit_user);
		edit_password = (EditText) findViewById(R.id.edit_password);
		layout_login = (LinearLayout) findViewById(R.id.layout_login);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// If a key is missing, "" is returned, so both fields start empty until values have been
		// stored.
		String username = sharedPreferences.getString("com.veltador.stick.username", "");
		String password = sharedPreferences.getString("com.veltador.stick.password", "");
		
		edit_user.setText(username);
		edit_password.setText(password);
		
		layout_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read at click time, so any edits made after prefill are used. Each
				// tap starts a new task.
				LoginTask task = new LoginTask(activity, edit_user.getText().toString(), edit_password.getText().toString());
				task.execute();
			}
		});
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs after onCreate as well, so the first launch sends both "Login Screen" and
		// "Login Detail".
		sendTracker("Login Detail");
	}
}
