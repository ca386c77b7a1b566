/*
 * Keeps the title, index, episode label, user id, token and VIP flag given at construction. On
 * each click it passes them, unchanged, to a new CheckValidTokenTask.
 */
package com.veltador.event;

import android.view.View;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.entity.MovieDetailEntity;
import com.veltador.task.CheckValidTokenTask;
import com.veltador.utils.Utils;

/**
 * Click handler for the poster of a title without episodes: CheckValidTokenTask checks the token,
 * asks for the link and opens the player.
 */
public class MovieDetailHandler implements View.OnClickListener {

	private MouseBaseActivity activity;
	private MovieDetailEntity mde;
	private int index;
	private String epi;
	private String user_id;
	private String token;
	private String vip;
	private Utils utils;

	public MovieDetailHandler(MouseBaseActivity activity, MovieDetailEntity mde, int index, String epi, String user_id, String token, String vip) {
		this.activity = activity;
		this.mde = mde;
		this.index = index;
		this.epi = epi;
		this.user_id = user_id;
		this.token = token;
		this.vip = vip;
		// A Utils instance per handler, used for the network check and the message.
		utils = new Utils();
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked on every click, so no task starts while the device is offline;
		// the user sees the network message instead.
		if (utils.isNetworkOnline(activity)) {
			new CheckValidTokenTask(activity, mde, index, epi, user_id, token, vip).execute();
		} else {
			utils.showMessage(activity, activity.getString(R.string.message_network_not_conntected));
		}
	}
}
