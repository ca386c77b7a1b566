/*
 * Opens an episode once a click lands and the device is online: it passes the episode, its index,
 * the user's id, token and vip values and the film title, all stored at construction, to a new
 * CheckValidTokenEpisodeTask and runs it. When offline it shows the not-connected message instead.
 */
package com.veltador.event;

import android.view.View;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.task.CheckValidTokenEpisodeTask;
import com.veltador.utils.Utils;

public class MovieEpisodeDetailHandler implements View.OnClickListener{

	private int index;
	private MouseBaseActivity activity;
	private MovieEpisodeEntity mee;
	private Utils utils;
	private String epi;
	private String user_id;
	private String token;
	private String vip;
	private String film_title;
	
	public MovieEpisodeDetailHandler(MouseBaseActivity activity, MovieEpisodeEntity mee, int index, String film_title, String epi, String user_id, String token, String vip){
		this.activity = activity;
		this.index = index;
		this.epi = epi;
		this.mee = mee;
		utils = new Utils();
		this.user_id = user_id;
		this.token = token;
		this.vip = vip;
		this.film_title = film_title;
	}
	
	@Override
	public void onClick(View v) {
		if(utils.isNetworkOnline(activity)){
			// The task takes its arguments in a different order from this constructor: epi comes
			// before the user values, and film_title is last.
			CheckValidTokenEpisodeTask task = new CheckValidTokenEpisodeTask(activity, mee, index, epi, user_id, token, vip, film_title);
    		task.execute();
		} else {
			utils.showMessage(activity, activity.getString(R.string.message_network_not_conntected));
		}
	}

}
