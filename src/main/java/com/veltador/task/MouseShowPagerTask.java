/*
 * Prepares the paged show browser for one category. A progress dialog covers the background
 * request for the total page count. Id "0" asks for the overall total; any other id asks for that
 * category's total. On the UI thread, a positive count installs a ShowPagerAdapter on the
 * activity's view pager, titles the screen with the category name and hooks a listener that keeps
 * the current-page label in step with swipes. MouseShowCategoryTask starts it, and its "all
 * content" row passes "0".
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.ShowPagerAdapter;
import com.veltador.dao.ShowListDAO;

public class MouseShowPagerTask extends AsyncTask<Void, Integer, Void> {

	private String category_id;
	private String category_name;
	private ProgressDialog progressDialog;
	private MouseBaseFragmentActivity activity;
	/**
	 * Left at 0 when the request throws, which leads to the toast instead of a pager.
	 */
	private int totalPage = 0;

	private TextView text_total_page;
	private TextView text_current_page;	
	private TextView text_movie_title;

	public MouseShowPagerTask(MouseBaseFragmentActivity activity, String category_id, String category_name) {
		this.activity = activity;
		this.category_id = category_id;
		this.category_name = category_name;
		
		this.text_total_page = (TextView) activity.findViewById(R.id.text_total_page);
		this.text_current_page = (TextView) activity.findViewById(R.id.text_current_page);
		this.text_movie_title = (TextView) activity.findViewById(R.id.text_movie_title);
	}

	@Override
	public void onPreExecute() {
		progressDialog=ProgressDialog.show(activity,"", activity.getString(R.string.processing) , true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... arg0) {
		
		try {
			if (category_id.equals("0"))
				totalPage = ShowListDAO.Singleton.getShowTotalPage();
			else
				totalPage = ShowListDAO.Singleton.getShowCategoryTotalPage(category_id);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onProgressUpdate(Integer... progress) {

	}

	@Override
	protected void onPostExecute(Void result) {

		if (totalPage > 0) {			
			activity.pager = (ViewPager) activity.findViewById(R.id.viewpager);
			activity.pager.setAdapter(new ShowPagerAdapter(
					activity, category_id, totalPage));
			
			this.text_movie_title.setText(category_name);
			// With 7 pages the two labels read "1" and "/7", which together show the counter as
			// 1/7.
			this.text_total_page.setText("/" + String.valueOf(totalPage));
			
			this.text_current_page.setText("1");			

			activity.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// Position 0 shows as "1", so the label runs from 1 to totalPage.
					text_current_page
							.setText(String.valueOf(arg0 + 1));

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			
			if(totalPage == 0)
				text_current_page.setText(0);				
		} else {
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG)
					.show();
		}
		// Runs on both branches, so the progress dialog always closes.
		progressDialog.dismiss();
	}

}
