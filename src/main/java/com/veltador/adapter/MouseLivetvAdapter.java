/*
 * Renders a grid of live TV channels from a LivetvListEntity, each cell showing the channel image
 * and holding the first play link in a hidden-from-logic text view. Cell size is computed from the
 * activity's width, and each cell's view id is its position plus 100.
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
import com.veltador.entity.LivetvInfoEntity;
import com.veltador.entity.LivetvListEntity;

public class MouseLivetvAdapter extends BaseAdapter {

	private LivetvListEntity movie_list_entity = null;
	private MouseBaseFragmentActivity activity = null;

	public MouseLivetvAdapter(MouseBaseFragmentActivity activity,
			LivetvListEntity movie_list_entity) {
		this.movie_list_entity = movie_list_entity;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return movie_list_entity.getLivetv().size();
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
			linearLayout = (LinearLayout) LinearLayout.inflate(activity, R.layout.item_livetv_image, null);
		} else
			linearLayout = (LinearLayout) convertView;
		// gan id de chon phim
		final int id = position + 100;
		final LinearLayout frame_layout_show = (LinearLayout) linearLayout.findViewById(R.id.frame_layout_show);
		// Width is a third of the activity width minus 50, height half that plus 30, in integer
		// arithmetic: with width 1080 the frame is 310 by 185.
		frame_layout_show.getLayoutParams().width = (activity.width / 3) - 50;
		frame_layout_show.getLayoutParams().height = (frame_layout_show.getLayoutParams().width / 2) + 30;

		ImageView img_item = (ImageView) linearLayout.findViewById(R.id.img_item);
		TextView text_livetv_link = (TextView) linearLayout.findViewById(R.id.text_livetv_link);
		

		LivetvInfoEntity sfe = movie_list_entity.getLivetv().get(position);
		// Only the first link is kept, and get(0) throws if a channel has none.
		text_livetv_link.setText(sfe.getLinkPlay().get(0).getMp3u8Link());

		
		activity.imageLoader.displayImage(sfe.getImage(), img_item, activity.options2);
		
		// With the offset of 100, position 0 gets id 100 and position 7 gets id 107.
		linearLayout.setId(id);

		return linearLayout;
	}

}
