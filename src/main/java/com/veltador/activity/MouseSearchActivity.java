/*
 * Search screen. The image options are set before any results load. Each press of the search
 * button starts a new MouseSearchPagerTask with the key as typed, so repeated presses start
 * separate tasks.
 */
package com.veltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.appbox.veltador.R;
import com.veltador.task.MouseSearchPagerTask;

/**
 * Search screen: a key and a paged grid of the matching titles.
 */
public class MouseSearchActivity extends MouseBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		setContentView(R.layout.mouse_search);
		displayImageOptions();
		sendTracker("Search Screen");

		final EditText edit_key = (EditText) findViewById(R.id.edit_key);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MouseSearchPagerTask(MouseSearchActivity.this, edit_key.getText().toString()).execute();
			}
		});
	}
}
