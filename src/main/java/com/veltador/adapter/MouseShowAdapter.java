/*
 * Binds each show in a MovieListEntity to a banner cell inflated from item_show_image, sized from
 * the activity width and showing the banner image with the activity's second set of image options.
 * Each cell gets a view id derived from its position, and a MovieHandler built with 3 and the
 * show's id as its click listener.
 */
package com.veltador.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;
import com.veltador.event.MovieHandler;

public class MouseShowAdapter extends BaseAdapter {
	private MovieListEntity movie_list_entity;
	private MouseBaseFragmentActivity activity;

	public MouseShowAdapter(MouseBaseFragmentActivity activity,
			MovieListEntity movie_list_entity) {
		super();
		this.movie_list_entity = movie_list_entity;
		this.activity = activity;
	}

	public int getCount() {
		// A null list and an empty list both give a count of 0.
		if (movie_list_entity.getMovie() == null
				|| movie_list_entity.getMovie().size() == 0) {
			return 0;
		} else {
			return movie_list_entity.getMovie().size();
		}

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout;
		if (convertView == null) {
			linearLayout = (LinearLayout) View.inflate(activity,
					R.layout.item_show_image, null);
		} else {
			linearLayout = (LinearLayout) convertView;
		}

		// khởi tạo view
		int id = position + 100;
		LinearLayout frame_layout_show = (LinearLayout) linearLayout
				.findViewById(R.id.frame_layout_show);
		// The frame is a quarter of the activity width and half that width plus 30 tall; for
		// example, a width of 1280 gives a 320 by 190 frame.
		frame_layout_show.getLayoutParams().width = activity.width / 4;
		frame_layout_show.getLayoutParams().height = frame_layout_show
				.getLayoutParams().width / 2 + 30;
		ImageView img_item = (ImageView) linearLayout
				.findViewById(R.id.img_item);
		TextView text_id = (TextView) linearLayout.findViewById(R.id.text_id);
		MovieShortInfoEntity sfe = movie_list_entity.getMovie().get(position);
		// khởi tạo dữ liệu cho view
		text_id.setText(sfe.getId());
		activity.imageLoader.displayImage(sfe.getBannerImage(), img_item,
				activity.options2);
		// The whole cell is clickable here, not just its image.
		linearLayout.setOnClickListener(new MovieHandler(activity,
				3, sfe.getId()));
		linearLayout.setId(id);
		return linearLayout;
	}

}
