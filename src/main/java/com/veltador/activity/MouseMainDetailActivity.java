/*
 * Movie detail screen. It reads the movie id, menu, user id, token and vip flag from the launch
 * extras and sizes the movie tile from the screen width. It then starts the detail task and,
 * except for menu "5", the related-movies task. Finally it resets the stored preroll flag and
 * registers itself in the AppContext singleton.
 */
package com.veltador.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.appbox.veltador.R;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.lib.AppPreferencesLib;
import com.veltador.task.MouseMovieDetailTask;
import com.veltador.task.MouseRelateMoviePagerTask;
import com.veltador.utils.AppContext;

import java.util.ArrayList;

public class MouseMainDetailActivity extends MouseBaseActivity {
	/**
	 * Static, so the list is shared by every instance and survives after this activity closes;
	 * nothing here changes it.
	 */
	public static ArrayList<MovieEpisodeEntity> array_mee = new ArrayList<MovieEpisodeEntity>();

	private MouseBaseActivity activity = this;
	private Bundle extras = null;
	private String movie_id;
	private String menu;
	private String userid;
	private String token;
	private String vip;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();
		// The launch intent must carry extras, or getString throws on null. MENU must be a numeric
		// string, or parseInt below throws NumberFormatException.
		movie_id = extras.getString("MOVIE_ID");
		menu = extras.getString("MENU");
		userid = extras.getString("USER_ID");
		token = extras.getString("TOKEN_APP");
		vip = extras.getString("VIP");
		// Copies the values into the base class fields so shared base code sees the same extras
		// and menu.
		activity.extras = extras;
		activity.menu = Integer.parseInt(menu);
		setContentView(R.layout.mouse_detail_veltador);
		sendTracker("Movie Detail");

		LinearLayout layout_movie = (LinearLayout) findViewById(R.id.layout_movie);
		// Uses the width measured by the base class. Example: 1080 px gives a tile 180 wide and
		// 260 high.
		layout_movie.getLayoutParams().width = activity.width/6;
		layout_movie.getLayoutParams().height = layout_movie.getLayoutParams().width + 80;

		// The options must be set before the tasks below display images with them.
		displayImageOptions();
		MouseMovieDetailTask task = new MouseMovieDetailTask(activity, movie_id, menu, userid, token, vip);
		task.execute();

		// Task Load related
		if (!menu.equals("5")) {
			// Skipped when menu is "5", so that screen shows no related movies.
			MouseRelateMoviePagerTask taskRelated = new MouseRelateMoviePagerTask(activity, movie_id);
			taskRelated.execute();
		}

		AppPreferencesLib app = new AppPreferencesLib(this);
		// Stores "0" as the preroll flag each time the detail screen is created.
		app.savePrerollPlay("0");
		// Publishes this activity through the AppContext singleton for code that needs the current
		// screen.
		AppContext.getInstance().setContext(this);
		AppContext.getInstance().setActivity(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		sendTracker("Movie Detail");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}
}
