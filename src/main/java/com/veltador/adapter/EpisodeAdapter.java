/*
 * Supplies one row per episode entity to a list widget, inflating or reusing a row layout and
 * writing into it the episode's position, first play link, first VIP play link, two subtitle
 * values and shortened name. The index string given at construction marks which position gets the
 * selected background and white text, and every other row gets the plain background and base
 * colour. Each row's view id is set to its position.
 */
package com.veltador.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.entity.MovieEpisodeEntity;

import java.util.ArrayList;

public class EpisodeAdapter extends BaseAdapter{

	private ArrayList<MovieEpisodeEntity> array_mee = null;
	private BaseActivity activity = null;
	/**
	 * Selected position held as text; getView parses it on every call, so it has to hold an
	 * integer for the adapter's whole life.
	 */
	private String index = "";
	public EpisodeAdapter(BaseActivity activity, ArrayList<MovieEpisodeEntity> array_mee, String index){
		this.array_mee = array_mee;
		this.activity = activity;
		this.index = index;
	
	}
	@Override
	public int getCount() {
		return array_mee.size();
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
		// A null convertView means there is no row to recycle, so a fresh one is inflated;
		// otherwise the old row is reused and each field below is overwritten.
		if (convertView == null) {
			linearLayout = (LinearLayout) LinearLayout.inflate(activity, R.layout.item_episode, null);
		} else
			linearLayout = (LinearLayout) convertView;
		
		MovieEpisodeEntity mee = array_mee.get(position);
		
		TextView text_episode = (TextView) linearLayout.findViewById(R.id.text_episode);
		TextView text_episode_index = (TextView) linearLayout.findViewById(R.id.text_episode_index);
		TextView text_episode_link_play = (TextView) linearLayout.findViewById(R.id.text_episode_link_play);
		TextView text_episode_link_play_vip = (TextView) linearLayout.findViewById(R.id.text_episode_link_play_vip);
		TextView text_episode_vnsubtitle = (TextView) linearLayout.findViewById(R.id.text_episode_vnsubtitle);
		TextView text_episode_ensubtitle = (TextView) linearLayout.findViewById(R.id.text_episode_ensubtitle);
		text_episode_index.setText(String.valueOf(position));
		// Only the first link of each list is shown, and get(0) throws if an episode's link list
		// is empty.
		text_episode_link_play.setText(array_mee.get(position).getLinkPlay().get(0).getMp3u8Link());
		text_episode_link_play_vip.setText(array_mee.get(position).getLinkPlayVip().get(0).getMp3u8Link());
		text_episode_vnsubtitle.setText(array_mee.get(position).getVNSubtitle());
		text_episode_ensubtitle.setText(array_mee.get(position).getENSubtitle());
		
		// Removes every occurrence of the escaped word in both its capital and lower-case form;
		// whatever remains, spaces included, becomes the label.
		String epi = mee.getName().replace("T\u1eadp", "").replace("t\u1eadp", "");
		
		text_episode.setText(epi);
		
		// index must parse as an integer or this throws NumberFormatException.
		// Both branches set the look, because a recycled row keeps the previous row's.
		if(Integer.parseInt(index) == position){
			linearLayout.setBackgroundResource(R.drawable.movie_selected_background);
			text_episode.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			linearLayout.setBackgroundResource(R.drawable.movie_episode_background);
			text_episode.setTextColor(activity.getResources().getColor(R.color.base_color));
		}
		// The row's view id equals its position, so position 3 gets id 3.
		linearLayout.setId(position);
		return linearLayout;
	}

}
