/*
 * Sets up the paged search-result view for one search key. A blocking progress dialog is shown
 * first. The search DAO is then asked for the total page count off the UI thread. Back on the UI
 * thread, a positive count installs a SearchMoviePagerAdapter on the activity's view pager and
 * fills the page counter. The page labels are found once in the constructor and shared with a
 * page-change listener that rewrites the current page on every swipe. A count of zero or below
 * ends with a toast instead.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.adapter.SearchMoviePagerAdapter;
import com.veltador.dao.SearchListDAO;

public class MouseSearchPagerTask extends AsyncTask<Void, Integer, Void> {

	private String key;
	private ProgressDialog progressDialog;
	private MouseBaseActivity activity;
	/**
	 * Stays 0 when the DAO call throws, which sends onPostExecute to the toast branch.
	 */
	private int totalPage = 0;
	
	private TextView text_total_page;		
	private TextView text_current_page;	
	

	public MouseSearchPagerTask(MouseBaseActivity activity, String key) {
		this.activity = activity;
		this.key = key;
		
		this.text_total_page = (TextView) activity.findViewById(R.id.text_total_page);
		this.text_current_page = (TextView) activity.findViewById(R.id.text_current_page);
	}

	@Override
	public void onPreExecute() {
		progressDialog=ProgressDialog.show(activity,"", activity.getString(R.string.processing) , true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... arg0) {
		
		try {
			totalPage = SearchListDAO.Singleton.getSearchTotalPage(key);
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
			activity.pager.setAdapter(new SearchMoviePagerAdapter(
					activity, totalPage, key));

			this.text_total_page.setText("/" + String.valueOf(totalPage));

			this.text_current_page.setText("1");

			activity.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// The pager counts pages from zero but the label counts from one, so position
					// 2 shows as "3".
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
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
		}
		// This runs on both branches, so the dialog opened in onPreExecute is closed whether or
		// not pages were found.
		progressDialog.dismiss();
	}

}
