/*
 * Redeem screen. Each press of the button starts a new RedeemTask with the USER_ID extra and the
 * typed code. The code is sent exactly as typed, without trimming or a check for empty input.
 */
package com.veltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.appbox.veltador.R;
import com.veltador.task.RedeemTask;

/**
 * Redeem screen: a code for the logged-in user; the server's answer is shown.
 */
public class MouseRedeemActivity extends MouseBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		setContentView(R.layout.mouse_redeem);
		sendTracker("Redeem Screen");

		// Declared final so the click listener can read the field's current text at the moment of
		// the click.
		final EditText edit_code = (EditText) findViewById(R.id.edit_code);
		findViewById(R.id.btn_redeem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RedeemTask(MouseRedeemActivity.this, extras.getString("USER_ID"), edit_code.getText().toString()).execute();
			}
		});
	}
}
