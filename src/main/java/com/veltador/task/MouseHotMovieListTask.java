/*
 * Loads one of six movie lists in the background and shows it in the activity's view pager, with
 * labels describing the current movie. The constructor stores the activity and category index.
 * onPreExecute shows a blocking progress dialog, and doInBackground picks the DAO call by index
 * and stores the result in mle. onPostExecute sizes the pager, binds a HotPagerAdapter and fills
 * the labels from the first movie. A page-change listener then keeps the counter and labels in
 * step with the selected page, and the dialog is dismissed in finally whether or not binding
 * succeeds.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.HotPagerAdapter;
import com.veltador.dao.MovieHotListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseHotMovieListTask extends AsyncTask<Void, Integer, Void> {
	private MouseBaseFragmentActivity activity;
	private MovieListEntity mle;
	/**
	 * Selects which list doInBackground fetches; only 0 through 5 are mapped, and any other value
	 * leaves mle null.
	 */
	private int categoryIndex = 0;
	private ProgressDialog progressDialog;

	public MouseHotMovieListTask(MouseBaseFragmentActivity activity, int categoryIndex) {
		this.activity = activity;
		this.categoryIndex = categoryIndex;
		// Sets a permit-all StrictMode policy on the thread that runs the constructor, not on the
		// background thread that later runs doInBackground.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public void onPreExecute() {
		// ProgressDialog.show already displays an indeterminate dialog with an empty title; it
		// stays up until the finally block in onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		// Any exception from the DAO is only printed, so mle stays null and the failure shows up
		// later in onPostExecute.
		try {
			switch (categoryIndex) {
				case 0:
					mle = MovieHotListDAO.Singleton.getMovieNewest();
					break;
				case 1:
					mle = MovieHotListDAO.Singleton.getMovieSingle();
					break;
				case 2:
					mle = MovieHotListDAO.Singleton.getMovieBundle();
					break;
				case 3:
					mle = MovieHotListDAO.Singleton.getMovieCinema();
					break;
				case 4:
					mle = MovieHotListDAO.Singleton.getMovieFullHd();
					break;
				case 5:
					mle = MovieHotListDAO.Singleton.getMovieHot();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			try {
				activity.pager = (ViewPager) activity.findViewById(R.id.viewpager);
				// Pager height is half the activity's height value plus 50, and width is twice
				// that height; for example, a height of 1080 gives 590 by 1180.
				activity.pager.getLayoutParams().height = (activity.height / 2) + 50;
				activity.pager.getLayoutParams().width = activity.pager.getLayoutParams().height * 2;

				activity.pager.setAdapter(new HotPagerAdapter(activity, mle));
			} catch (NullPointerException e) {
				activity.pager = (ViewPager) activity.findViewById(R.id.viewpager);

				activity.pager.setAdapter(new HotPagerAdapter(activity, mle));
				e.printStackTrace();
			}

			TextView text_total_page = (TextView) activity.findViewById(R.id.text_total_page);
			final TextView text_current_page = (TextView) activity.findViewById(R.id.text_current_page);

			final TextView text_movie_name = (TextView) activity.findViewById(R.id.text_movie_name);
			final TextView text_movie_name_viet = (TextView) activity.findViewById(R.id.text_movie_name_viet);
			final TextView text_movie_category = (TextView) activity.findViewById(R.id.text_movie_category);
			final TextView text_movie_year = (TextView) activity.findViewById(R.id.text_movie_year);
			final TextView text_movie_rate = (TextView) activity.findViewById(R.id.text_movie_rate);
			TextView text_movie_title_category = (TextView) activity.findViewById(R.id.text_movie_title_category);

			// Screens under 8 inches get these fixed text sizes; larger screens keep the sizes
			// from the layout.
			if(activity.screenInches<8){
				text_movie_title_category.setTextSize(25);
				text_current_page.setTextSize(20);
				text_total_page.setTextSize(20);
				text_movie_name.setTextSize(25);
				text_movie_year.setTextSize(20);
				text_movie_rate.setTextSize(20);
				text_movie_name_viet.setTextSize(20);
				text_movie_category.setTextSize(20);
			}

			// A null mle or an empty movie list throws from here on. The outer catch only logs it,
			// and the dialog is dismissed in finally either way.
			text_total_page.setText("/" + String.valueOf(mle.getMovie().size()));
			// The counter is one-based, so page index 0 shows as 1.
			text_current_page.setText(String.valueOf(1));

			text_movie_name.setText(mle.getMovie().get(0).getName());
			text_movie_name_viet.setText(mle.getMovie().get(0).getExtension());
			text_movie_category.setText(mle.getMovie().get(0).getCategory());
			text_movie_year.setText(mle.getMovie().get(0).getYear());
			text_movie_rate.setText(mle.getMovie().get(0).getImdb());

			// The listener captures mle and the final label views, so each selection reads from
			// the same list object that was passed to the adapter.
			activity.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// arg0 is the zero-based selected page and is also used as the movie index;
					// for example, page 2 shows "3" and movie 2's fields.
					text_current_page.setText(String.valueOf(arg0 + 1));

					text_movie_name.setText(mle.getMovie().get(arg0).getName());
					text_movie_name_viet.setText(mle.getMovie().get(arg0).getExtension());
					text_movie_category.setText(mle.getMovie().get(arg0).getCategory());
					text_movie_year.setText(mle.getMovie().get(arg0).getYear());
					text_movie_rate.setText(mle.getMovie().get(arg0).getImdb());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
