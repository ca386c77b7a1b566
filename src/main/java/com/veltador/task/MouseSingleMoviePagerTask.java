/*
 * Sets up the paged movie browser for a category id. A progress dialog covers the background
 * request for the total page count. On the UI thread, a positive count installs a
 * MoviePagerAdapter on the activity's view pager, passing the category id, the page count and the
 * argument 1. The title label gets the category name and the counter starts at "1" of "/total". A
 * page-change listener then keeps the current-page label in step with swipes. A count of zero or
 * below shows a toast, and the dialog is dismissed either way.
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
import com.veltador.dao.MovieSingleListDAO;

public class MouseSingleMoviePagerTask extends AsyncTask<Void, Integer, Void> {

	private String category_id;
	private String category_name;
	private ProgressDialog progressDialog;
	private MouseBaseFragmentActivity activity;
	/**
	 * Defaults to 0, so a request that throws lands in the toast branch.
	 */
	private int totalPage = 0;
	
	private TextView text_total_page;
	private TextView text_current_page;	
	private TextView text_movie_title;	

	public MouseSingleMoviePagerTask(MouseBaseFragmentActivity activity, String category_id, String category_name) {
		
		this.activity = activity;				
		this.category_id = category_id;
		this.category_name = category_name;		
		
		// These labels are looked up once, here, and reused by onPostExecute and by the page
		// listener.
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
			// Category "0" asks for the newest-movie page count. "-1" (Full HD), "-2" (cinema) and
			// any other id are handled in the nested branches below.
			if (category_id.equals("0"))
				totalPage = MovieSingleListDAO.Singleton.getMovieNewestTotalPage();
			else{
				if (category_id.equals("-1"))
					totalPage = MovieSingleListDAO.Singleton.getMovieFullHdTotalPage();
				else {
					if (category_id.equals("-2"))
						totalPage = MovieSingleListDAO.Singleton.getMovieCinemaTotalPage();
					else
						totalPage = MovieSingleListDAO.Singleton.getMovieCategoryTotalPage(category_id);	
				}					
			}							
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
					totalPage, 1));
			
			this.text_movie_title.setText(category_name);
			this.text_total_page.setText("/" + String.valueOf(totalPage));
			
			// The pager opens on its first page, so the label starts at "1" to match.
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
		progressDialog.dismiss();
	}

}
