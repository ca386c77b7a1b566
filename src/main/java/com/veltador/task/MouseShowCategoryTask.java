/*
 * Fills a vertical category menu. After a progress dialog, the category list is fetched off the UI
 * thread. onPostExecute then inflates one row per category, plus a leading "all content" row. Each
 * row keeps its label, category id and position in its text views, and its view id is set to that
 * position. A click uses the activity's currentCategory, which holds the selected row's id, to
 * restore the old row's look. It then marks itself selected and starts a MouseShowPagerTask with
 * its category id and name.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.dao.CategoryDAO;
import com.veltador.entity.CategoryEntity;
import com.veltador.entity.CommonEntity;

public class MouseShowCategoryTask extends AsyncTask<Void, Integer, Void> {
	private CategoryEntity ce;	
	private ProgressDialog progressDialog;
	
	private MouseBaseFragmentActivity activity;
	private LinearLayout list_category;
	
	/**
	 * Number of extra rows placed before the fetched categories, so row i shows category i -
	 * plus_cat. With three categories the loop builds rows 0 to 3, and row 0 is "all content" with
	 * id "0".
	 */
	private int plus_cat = 1;	
	int i = 0;

	public MouseShowCategoryTask(MouseBaseFragmentActivity activity, LinearLayout list_category) {
		this.activity = activity;	
		this.list_category = list_category;
		
		this.list_category.setFocusable(false);
	}

	@Override
	public void onPreExecute() {
		progressDialog=ProgressDialog.show(activity,"", activity.getString(R.string.processing) , true);
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... arg0) {
		try {
			ce = CategoryDAO.Singleton.getCategoryShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}	
	
	@Override
	protected void onPostExecute(Void result) {
		i = 0;
		while (i < ce.getCategory().size() + plus_cat) {
			LayoutInflater inflater = activity.getLayoutInflater();
			final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item2, null, false);
			
			final TextView text_item = (TextView) linearLayout.findViewById(R.id.text_item);
			final TextView text_cat_id = (TextView) linearLayout.findViewById(R.id.text_cat_id);
			final TextView text_index = (TextView) linearLayout.findViewById(R.id.text_index);			
		
			// Screens under 8 inches get a text size of 20; larger ones keep the size from the
			// layout.
			if(this.activity.screenInches < 8.0)
				text_item.setTextSize(20);
			
			if (i == 0) {
				text_item.setText(R.string.all_content);
				text_index.setText("0");
				text_cat_id.setText("0");
			} else {
				CommonEntity common = ce.getCategory().get(
						i - plus_cat);
				text_item.setText(common.getName());
				text_cat_id.setText(common.getId());
				text_index.setText(String.valueOf(i));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 15);
			linearLayout.setLayoutParams(lp);

			linearLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int index = Integer.parseInt(text_index.getText().toString());
									
					// The lookup is by view id, and each row's id equals the index stored in its
					// text_index, so the stored index finds the previously selected row. When no
					// row has that id, the reset is skipped.
					if(list_category.findViewById(activity.currentCategory) != null) {
						final LinearLayout category = (LinearLayout) list_category.findViewById(activity.currentCategory);					
						category.setBackgroundResource(R.drawable.left_menu_unselected);
						
						TextView textView = (TextView) category.findViewById(R.id.text_item);
						textView.setTextColor(activity.getResources().getColor(R.color.base_color));
					}
					
					activity.currentCategory = index;					
					
					linearLayout.setBackgroundResource(R.drawable.left_menu_selected);
					text_item.setTextColor(activity.getResources().getColor(R.color.white));
					
					new MouseShowPagerTask(activity, text_cat_id.getText()
							.toString(), text_item.getText().toString())
							.execute();			
				}
				
			});			
			
			// Ids start at 0 and match the index in text_index; the click handler depends on this
			// to find a row again.
			linearLayout.setId(i);

			list_category.addView(linearLayout);
			
			i++;
		}
		progressDialog.dismiss();
	}
	
}
