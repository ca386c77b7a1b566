/*
 * Builds a fixed six-entry category menu whose rows map positions 0 to 5 to title strings. Tapping
 * a row resets the row whose view id matches the activity's currentCategory, stores the tapped
 * position there, highlights the tapped row and starts a MouseHotMovieListTask for that position.
 * Because each row's view id is its position, currentCategory doubles as the id used to find the
 * previously selected row.
 */
package com.veltador.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.task.MouseHotMovieListTask;

public class MouseCategoryMovieHotAdapter extends BaseAdapter {
	private MouseBaseFragmentActivity activity;

	public MouseCategoryMovieHotAdapter(MouseBaseFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Has to match the six title branches in getView, positions 0 through 5.
	 */
	public int getCount() {
		return 6;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final LinearLayout linearLayout;
		if (convertView == null) {
			linearLayout = (LinearLayout) LinearLayout.inflate(activity,R.layout.item, null);
		} else
			linearLayout = (LinearLayout) convertView;

		final TextView text_title = (TextView) linearLayout.findViewById(R.id.text_item);

		if (position == 0) {
			text_title.setText(R.string.movie_all);

		} else if (position == 1) {
			text_title.setText(R.string.new_single);

		} else if (position == 2) {
			text_title.setText(R.string.new_episodes);

		} else if (position == 3) {

			text_title.setText(R.string.new_cinema);

		} else if (position == 4) {

			text_title.setText(R.string.newfull_hd);

		} else if (position == 5) {
			text_title.setText(R.string.most_view);

		}
		
		// doi font chu
		if(activity.screenInches < 8.0){
			text_title.setTextSize(20.0f);
		}

		final LinearLayout layout = linearLayout;
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// findViewById returns null when no view carries that id, so the old row is reset
				// only when it is found.
				if (activity.findViewById(activity.currentCategory) != null) {
					LinearLayout category = (LinearLayout) activity.findViewById(activity.currentCategory);
					category.setBackgroundResource(R.drawable.left_menu_unselected);
					TextView textView = (TextView) category.findViewById(R.id.text_item);
					textView.setTextColor(activity.getResources().getColor(R.color.base_color));
				}
				// Stored before the task starts, so the next tap on any row resets this one.
				activity.currentCategory = position;
				layout.setBackgroundResource(R.drawable.left_menu_selected);
				text_title.setTextColor(activity.getResources().getColor(R.color.white));
				
				MouseHotMovieListTask hot = new MouseHotMovieListTask(activity,position);
				hot.execute();
				
			}
		});
		// The id equals the position, which is what the lookup by currentCategory in the click
		// handler depends on.
		linearLayout.setId(position);

		return linearLayout;

	}
}
