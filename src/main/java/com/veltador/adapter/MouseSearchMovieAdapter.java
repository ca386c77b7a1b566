/*
 * Binds each movie in a MovieListEntity to a poster cell inflated from item_movie_image, filling
 * its text fields from a MovieShortInfoEntity and loading the poster through the activity's image
 * loader. getView reuses a recycled cell when it is given one, sizes the poster frame from the
 * activity's width, and attaches a SearchMovieHandler carrying the movie id to the poster image.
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
import com.veltador.activity.MouseBaseActivity;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;
import com.veltador.event.SearchMovieHandler;

public class MouseSearchMovieAdapter extends BaseAdapter {
	private MovieListEntity movie_list_entity;
	private MouseBaseActivity activity;

	public MouseSearchMovieAdapter(MouseBaseActivity activity,
			MovieListEntity movie_list_entity) {
		super();
		this.movie_list_entity = movie_list_entity;
		this.activity = activity;
	}

	public int getCount() {
		// The count is the size of the entity's movie list, so that list must be non-null once the
		// adapter is attached.
		return movie_list_entity.getMovie().size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout;
		// A recycled cell is reused as is, so every field and visibility below is set again on
		// each call to replace values left from the previous position.
		if (convertView == null) {
			linearLayout = (LinearLayout) View.inflate(activity,
					R.layout.item_movie_image, null);
		} else {
			linearLayout = (LinearLayout) convertView;
		}
		// khởi tạo view
		FrameLayout frame_layout_film = (FrameLayout) linearLayout
				.findViewById(R.id.frame_layout_film);
		// The frame is an eighth of the activity width and 50 taller than it is wide; for example,
		// a width of 1280 gives a 160 by 210 frame.
		frame_layout_film.getLayoutParams().width = activity.width / 8;
		frame_layout_film.getLayoutParams().height = frame_layout_film
				.getLayoutParams().width + 50;
		ImageView img_item = (ImageView) linearLayout
				.findViewById(R.id.img_item);
		TextView text_id = (TextView) linearLayout.findViewById(R.id.text_id);
		TextView text_name = (TextView) linearLayout
				.findViewById(R.id.text_name);
		TextView text_extension = (TextView) linearLayout
				.findViewById(R.id.text_extension);
		TextView text_year = (TextView) linearLayout
				.findViewById(R.id.text_year);
		TextView text_rate = (TextView) linearLayout
				.findViewById(R.id.text_rate);
		TextView text_category = (TextView) linearLayout
				.findViewById(R.id.text_category);
		TextView text_current_episode = (TextView) linearLayout
				.findViewById(R.id.text_current_episode);
		LinearLayout layout_current_episode = (LinearLayout) linearLayout
				.findViewById(R.id.layout_current_episode);
		MovieShortInfoEntity sfe = movie_list_entity.getMovie().get(position);
		// khởi tạo dữ liệu cho view
		text_id.setText(sfe.getId());
		text_name.setText(sfe.getName());
		text_extension.setText(sfe.getExtension());
		text_year.setText(sfe.getPublishYear());
		text_rate.setText(sfe.getImdb());
		text_category.setText(sfe.getCategory());
		try {
			// The episode row is shown only for a non-null, non-empty value, and the words "Tập"
			// and "tập" are removed from it, so "Tập 12" shows as " 12" with its leading space
			// kept.
			if (sfe.getLastEpisode() != null && !sfe.getLastEpisode().equals("")) {
				String episode = sfe.getLastEpisode().replace("Tập", "").replace("tập", "");
				text_current_episode.setText(episode);
				layout_current_episode.setVisibility(View.VISIBLE);
			} else {
				layout_current_episode.setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		activity.imageLoader.displayImage(sfe.getImage(), img_item,
				activity.options);
		// The click listener goes on the poster image, not on the whole cell.
		img_item.setOnClickListener(new SearchMovieHandler(activity, sfe
				.getId()));
		return linearLayout;
	}

}
