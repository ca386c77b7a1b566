/*
 * Fetches the category list and builds a vertical menu with three fixed entries followed by one
 * row per fetched category. Each row stores its position and category id in text views and has its
 * view id set to that position. A click un-highlights the row whose id equals
 * activity.currentCategory, highlights the clicked row, records it in the activity and starts a
 * MouseSingleMoviePagerTask for it. Entry 0 is also made the activity's current category while the
 * menu is built.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.dao.CategoryDAO;
import com.veltador.entity.CategoryEntity;
import com.veltador.entity.CommonEntity;

public class MouseMovieSingleCategoryTask extends AsyncTask<Void, Integer, Void> {

	private ProgressDialog progressDialog;

	private CategoryEntity ce;
	/**
	 * The loop counter is kept as a field. Each click listener reads text_index instead, so it
	 * does not depend on this value.
	 */
	private int i;
	/**
	 * This is the number of fixed entries placed before the fetched categories. Fetched item k is
	 * shown at position k + plus_cat.
	 */
	private int plus_cat = 3;
	private MouseBaseFragmentActivity activity;
	private LinearLayout list_category;

	public MouseMovieSingleCategoryTask(
			MouseBaseFragmentActivity activity, LinearLayout list_category) {
		this.activity = activity;
		this.list_category = list_category;

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.processing), true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			ce = CategoryDAO.Singleton.getCategory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
		// The loop runs size + 3 times, e.g. 5 fetched categories give 8 rows with ids 0 to 7. Any
		// exception in the loop, including a null ce, goes to the outer catch.
		for (i = 0; i < ce.getCategory().size() + plus_cat; i++) {
			
			final LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.item2, null, false);
			
			final TextView text_title = (TextView) linearLayout
					.findViewById(R.id.text_item);
			final TextView text_cat_id = (TextView) linearLayout
					.findViewById(R.id.text_cat_id);
			final TextView text_index = (TextView) linearLayout
					.findViewById(R.id.text_index);
			try {
															
				if(activity.screenInches < 8.0)
				{
					text_title.setTextSize(20.0f);											
				}
				
				// The three fixed rows use category ids "0", "-1" and "-2". Only row 0 sets the
				// activity's current name and id at build time.
				if (i == 0) {
					text_title.setText(R.string.movie_all);
					text_index.setText("0");
					text_cat_id.setText("0");
					activity.currCategoryName = text_title.getText().toString();
					activity.currCategory = text_cat_id.getText().toString();
				} else if (i == 1) {
					text_title.setText(R.string.newfull_hd);
					text_index.setText("1");
					text_cat_id.setText("-1");
				} else if (i == 2) {
					text_title.setText(R.string.movie_cinema);
					text_index.setText("2");
					text_cat_id.setText("-2");
				} else {
					// Row i reads fetched category i - 3, e.g. row 3 shows the first fetched
					// category.
					CommonEntity common = ce.getCategory().get(
							i - plus_cat);
					text_title.setText(common.getName());
					text_cat_id.setText(common.getId());
					text_index.setText(String.valueOf(i));
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
											
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp.setMargins(0, 0, 0, 15);

			linearLayout.setLayoutParams(lp);
			
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index text equals the view id given to the row, so this same number
					// later finds this row through findViewById.
					int index = Integer.parseInt(text_index.getText().toString());
					 
					// No row matches before the first selection is recorded, so the lookup can
					// return null and nothing is un-highlighted.
					if (list_category.findViewById(activity.currentCategory)!=null) {
					LinearLayout category = (LinearLayout)list_category.findViewById(activity.currentCategory);
					category.setBackgroundResource(R.drawable.left_menu_unselected);
					
					TextView textView = (TextView)category.findViewById(R.id.text_item);
					textView.setTextColor(activity.getResources().getColor(R.color.base_color));
					}					
					activity.currentCategory = index;
					activity.currCategoryName = text_title.getText().toString();
					activity.currCategory = text_cat_id.getText().toString();

					linearLayout.setBackgroundResource(R.drawable.left_menu_selected);
					text_title.setTextColor(activity.getResources().getColor(R.color.white));

					MouseSingleMoviePagerTask singlePagerTask = new MouseSingleMoviePagerTask(
							activity, activity.currCategory, activity.currCategoryName);
					singlePagerTask.execute();
				}
			});
			
			linearLayout.setId(i);

			list_category.addView(linearLayout);
		}
	
		// This is inside the try, after all rows have been added.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
}
