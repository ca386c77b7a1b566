/*
 * Lists a movie's episodes with the same row fields as a plain episode list, but also marks
 * episodes found in a local watched-video database and gives every row an EpisodeHandler carrying
 * the user id, token, VIP flag, film name and parent activity. The constructor creates and opens
 * the database, so it is ready before the first getView. Row colour is set in two passes: selected
 * or plain by the index string, then replaced by the watched background when the database reports
 * the episode's id.
 */
package com.veltador.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.event.EpisodeHandler;
import com.veltador.resume.DatabaseTime;

import java.util.ArrayList;

public class MouseEpisodeAdapter extends BaseAdapter {

	private ArrayList<MovieEpisodeEntity> array_mee = null;
	private BaseActivity activity = null;
	private String index = "";
	private String userid = "";
	private String token = "";
	private String vip = "";
	private String film_name = "";
	private MouseBaseActivity parentActivity;
	
	//check video da xem hay chua
	private DatabaseTime mDB = null;

	public MouseEpisodeAdapter(BaseActivity activity, ArrayList<MovieEpisodeEntity> array_mee, String index,
							   String userid, String token, String vip, String film_name, MouseBaseActivity parentActivity) {
		this.array_mee = array_mee;
		this.activity = activity;
		this.index = index;
		this.userid = userid;
		this.token = token;
		this.vip = vip;
		this.film_name = film_name;
		this.parentActivity = parentActivity;
		// Created and opened once per adapter; every getView call then queries it.
		mDB = new DatabaseTime(activity);
		mDB.createDatabase();
		mDB.open();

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
		if (convertView == null) {
			linearLayout = (LinearLayout) LinearLayout.inflate(activity, R.layout.item_episode, null);
		} else
			linearLayout = (LinearLayout) convertView;
		
		// The watched lookup takes the id from MouseMainDetailActivity's static array_mee at this
		// position, not from this adapter's list, so the two lists have to line up position by
		// position.
		boolean mCheck = mDB.checkVideoExists(MouseMainDetailActivity.array_mee.get(position).getId());
		
		TextView text_episode = (TextView) linearLayout.findViewById(R.id.text_episode);
		TextView text_episode_index = (TextView) linearLayout.findViewById(R.id.text_episode_index);
		TextView text_episode_link_play = (TextView) linearLayout.findViewById(R.id.text_episode_link_play);
		TextView text_episode_link_play_vip = (TextView) linearLayout.findViewById(R.id.text_episode_link_play_vip);
		TextView text_episode_vnsubtitle = (TextView) linearLayout.findViewById(R.id.text_episode_vnsubtitle);
		TextView text_episode_ensubtitle = (TextView) linearLayout.findViewById(R.id.text_episode_ensubtitle);
		text_episode_index.setText(String.valueOf(position));
		// Only the first link of each list is shown, and get(0) throws if the list is empty.
		text_episode_link_play.setText(array_mee.get(position).getLinkPlay().get(0).getMp3u8Link());
		text_episode_link_play_vip.setText(array_mee.get(position).getLinkPlayVip().get(0).getMp3u8Link());
		text_episode_vnsubtitle.setText(array_mee.get(position).getVNSubtitle());
		text_episode_ensubtitle.setText(array_mee.get(position).getENSubtitle());
		
		// Removes every occurrence of the escaped word in both capital and lower-case form before
		// it becomes the label.
		String epi = array_mee.get(position).getName().replace("T\u1eadp", "").replace("t\u1eadp", "");
		text_episode.setText(epi);
		
		// index is re-parsed on every row and has to hold an integer; a recycled row gets both its
		// background and text colour reset here.
		if (Integer.parseInt(index) == position) {
			linearLayout.setBackgroundResource(R.drawable.movie_selected_background);
			text_episode.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			linearLayout.setBackgroundResource(R.drawable.movie_episode_background);
			text_episode.setTextColor(activity.getResources().getColor(R.color.base_color));
		}
		
		// Runs after the selection colours, so a watched episode shows the watched background even
		// when it is the selected one, with white text.
		if(mCheck == true){
			linearLayout.setBackgroundResource(R.drawable.movie_episode_watched_background);
			text_episode.setTextColor(activity.getResources().getColor(R.color.white));
		}
		// A new handler is set on every bind, so a recycled row never keeps the previous episode's
		// click target.
		linearLayout.setOnClickListener(new EpisodeHandler(activity, array_mee.get(position), position, array_mee.get(position).getName(), userid, token, vip, film_name, parentActivity));

		return linearLayout;
	}

}
