/*
 * Shows the options of a FillterListEntity, one row per option, with the option's name visible and
 * its id held in a second text view. The row whose id equals the activity's fillter value is
 * highlighted. Tapping a row closes the activity's dialog, stores that row's id as the new fillter
 * and, when currentMenu is 1 or 2, starts a single-movie or bundle pager task for the activity's
 * current category and name.
 */
package com.veltador.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.entity.FillterEntity;
import com.veltador.entity.FillterListEntity;
import com.veltador.task.MouseBundleMoviePagerTask;
import com.veltador.task.MouseSingleMoviePagerTask;

public class MouseFillterAdapter extends BaseAdapter {
	private FillterListEntity fe;
	private MouseBaseFragmentActivity activity;

	public MouseFillterAdapter(MouseBaseFragmentActivity activity,FillterListEntity fe) {
		this.fe = fe;
		this.activity = activity;

	}

	@Override
	public int getCount() {
		return fe.getFillter().size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = null;
		
		if (convertView == null) {

			linearLayout = (LinearLayout) LinearLayout.inflate(activity,R.layout.item_fillter, null);
		} else
			linearLayout = (LinearLayout) convertView;

		TextView text_fillter = (TextView) linearLayout.findViewById(R.id.text_fillter);
		// Declared final so the click listener can read the id back from this view when tapped.
		final TextView text_id = (TextView) linearLayout.findViewById(R.id.text_id);
		
		final FillterEntity sfe = fe.getFillter().get(position);
		text_fillter.setText(sfe.getName());
		text_id.setText(sfe.getId());
		
		// equals is called on activity.fillter, so that field has to be non-null whenever rows are
		// drawn; both branches set the look because a recycled row keeps its old one.
		if(activity.fillter.equals(sfe.getId())){
			linearLayout.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_fillter.setTextColor(activity.getResources().getColor(R.color.white));
		} else{
			linearLayout.setBackgroundResource(R.drawable.movie_episode_background);
			text_fillter.setTextColor(activity.getResources().getColor(R.color.base_color));
		}
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes before any task starts.
				activity.dialogLog.dismiss();
				activity.fillter = text_id.getText().toString();
				// currentMenu 1 reloads single movies, 2 reloads bundles; any other value changes
				// the stored fillter without starting a task.
				if(activity.currentMenu == 1){
					Log.wtf("1111111", "11111111");
					MouseSingleMoviePagerTask allTask = new MouseSingleMoviePagerTask(activity,activity.currCategory,activity.currCategoryName);
					allTask.execute();
				} else if(activity.currentMenu == 2){
					Log.wtf("11111111111", "222222222");
					MouseBundleMoviePagerTask bundle = new MouseBundleMoviePagerTask(activity,activity.currCategory,activity.currCategoryName);
					bundle.execute();
				}
			}
		});
		
		return linearLayout;
	}

}
