/*
 * Builds a MovieEpisodeDetailHandler for the parent screen from the episode, its index, the title
 * and the user values. Each click then closes the current activity before running that handler.
 */
package com.veltador.event;

import android.view.View;

import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.entity.MovieEpisodeEntity;

/**
 * Episode picked in the player's episode dialog: the player closes and the parent detail screen
 * plays the picked episode, as its own episode strip does.
 */
public class EpisodeHandler implements View.OnClickListener {

	private BaseActivity activity;
	private MovieEpisodeDetailHandler episodeDetailHandler;

	public EpisodeHandler(BaseActivity activity, MovieEpisodeEntity mee, int index, String epi, String user_id, String token, String vip,
			String film_title, MouseBaseActivity parentActivity) {
		this.activity = activity;
		episodeDetailHandler = new MovieEpisodeDetailHandler(parentActivity, mee, index, film_title, epi, user_id, token, vip);
	}

	@Override
	public void onClick(View v) {
		// finish() only schedules the close, so the parent's handler still runs during this same
		// click.
		activity.finish();
		episodeDetailHandler.onClick(v);
	}
}
