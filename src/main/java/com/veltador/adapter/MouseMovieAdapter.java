/*
 * Renders movie poster cells from a MovieListEntity, filling id, name, extension, year, IMDb
 * value, category and an optional last-episode badge, then loading the poster through an image
 * loader. Cell size follows the activity's width. Tapping the poster image starts a MovieHandler
 * with the menu number given at construction and the movie's id. Errors while binding a cell are
 * printed and the row is returned as far as it was filled.
 */
package com.veltador.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;
import com.veltador.event.MovieHandler;

public class MouseMovieAdapter extends BaseAdapter {

	private MovieListEntity movie_list_entity = null;
	private MouseBaseFragmentActivity activity = null;
	private int menu = 0;
	/**
	 * Used in place of activity for inflating and image loading only when activity is null.
	 */
	private BaseActivity baseActivity = null;

	public MouseMovieAdapter(MouseBaseFragmentActivity activity,
			MovieListEntity movie_list_entity, int menu) {
		this.movie_list_entity = movie_list_entity;
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public int getCount() {
		return movie_list_entity.getMovie().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = null;
		if (convertView == null) {
			// Inflation picks activity when present, otherwise baseActivity, as the context.
			if(activity != null)
				linearLayout = (LinearLayout) LinearLayout.inflate(activity, R.layout.item_movie_image, null);
			else linearLayout = (LinearLayout) LinearLayout.inflate(baseActivity, R.layout.item_movie_image, null);
		} else
			linearLayout = (LinearLayout) convertView;
		
		// gan id de chon phim
		final int id = position + 100;
		try {
			final FrameLayout frame_layout_film = (FrameLayout) linearLayout.findViewById(R.id.frame_layout_film);
			// Width is one seventh of the activity width, height that plus 75, in integer
			// arithmetic: with width 1400 the frame is 200 by 275.
			frame_layout_film.getLayoutParams().width = activity.width / 7;
			frame_layout_film.getLayoutParams().height = (frame_layout_film.getLayoutParams().width) + 75;

			ImageView img_item = (ImageView) linearLayout.findViewById(R.id.img_item);
			TextView text_id = (TextView) linearLayout.findViewById(R.id.text_id);
			TextView text_name = (TextView) linearLayout.findViewById(R.id.text_name);
			TextView text_extension = (TextView) linearLayout.findViewById(R.id.text_extension);
			TextView text_year = (TextView) linearLayout.findViewById(R.id.text_year);
			TextView text_rate = (TextView) linearLayout.findViewById(R.id.text_rate);
			TextView text_category = (TextView) linearLayout.findViewById(R.id.text_category);
			TextView text_current_episode = (TextView) linearLayout.findViewById(R.id.text_current_episode);
			LinearLayout layout_current_episode = (LinearLayout) linearLayout.findViewById(R.id.layout_current_episode);

			MovieShortInfoEntity sfe = movie_list_entity.getMovie().get(position);
			text_id.setText(sfe.getId());
			text_name.setText(sfe.getName());
			text_extension.setText(sfe.getExtension());
			text_year.setText(sfe.getPublishYear());
			text_rate.setText(sfe.getImdb());
			text_category.setText(sfe.getCategory());
			
			// This inner try keeps a failure in the badge from skipping the image load and click
			// listener further down.
			try {
				// A null or empty last episode hides the badge.
				if(sfe.getLastEpisode() == null || sfe.getLastEpisode().equals("")){
					
					layout_current_episode.setVisibility(View.GONE);
					
				} else{
					
					// The badge shows the last-episode text with every occurrence of the escaped
					// word, capital or lower-case, removed.
					String episode = sfe.getLastEpisode().replace("T\u1eadp", "").replace("t\u1eadp", "");
					text_current_episode.setText(episode);
					layout_current_episode.setVisibility(View.VISIBLE);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The image loader and its options come from the same activity chosen for inflation.
			if(activity != null)
				activity.imageLoader.displayImage(sfe.getImage(), img_item, activity.options);
			else baseActivity.imageLoader.displayImage(sfe.getImage(), img_item, baseActivity.options);
			// Ids start at 100, so position 0 gets 100 and position 4 gets 104.
			linearLayout.setId(id);
			// A new listener is set on every bind, so a recycled cell never opens the previous
			// movie.
			img_item.setOnClickListener(new MovieHandler(activity, menu, sfe.getId()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return linearLayout;
	}

}
