/*
 * Sets up the paged trailer browser. A progress dialog covers the background request for the
 * trailer page count. On the UI thread, a positive count installs a MoviePagerAdapter on the
 * activity's view pager with the argument 3. It also titles the screen "Trailer" and starts the
 * counter at "1". A page-change listener keeps the current-page label in step with swipes. The
 * constructor takes only the activity; no category or name comes from the caller.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MoviePagerAdapter;
import com.veltador.dao.TrailerListDAO;

public class MouseTrailerPagerTask extends AsyncTask<Void, Integer, Void> {

	private String category_id;	
	private ProgressDialog progressDialog;
	private MouseBaseFragmentActivity activity;
	/**
	 * Left at 0 when the request throws, which leads to the toast instead of a pager.
	 */
	private int totalPage = 0;
	
	private TextView text_total_page;
	private TextView text_current_page;	
	private TextView text_movie_title;

	public MouseTrailerPagerTask(MouseBaseFragmentActivity activity) {
		this.activity = activity;		
		
		this.text_total_page = (TextView) activity.findViewById(R.id.text_total_page);
		this.text_current_page = (TextView) activity.findViewById(R.id.text_current_page);
		this.text_movie_title = (TextView) activity.findViewById(R.id.text_movie_title);
										
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
												.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public void onPreExecute() {
		progressDialog=ProgressDialog.show(activity,"", activity.getString(R.string.processing) , true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... arg0) {
		
		try {			
				// There is no category choice here: a single call gives the page count for all
				// trailers.
				totalPage = TrailerListDAO.Singleton.getTrailerTotalPage();
						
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
			activity.pager.setAdapter(new MoviePagerAdapter(activity, category_id,
					totalPage, 3));
			
			// The title is a fixed literal, not a string resource, so it is not localised like the
			// toast text.
			this.text_movie_title.setText("Trailer");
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
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
		}
		// Runs on both branches, so the progress dialog always closes.
		progressDialog.dismiss();
	}

}
