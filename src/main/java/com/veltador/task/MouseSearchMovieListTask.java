/*
 * Runs a keyword search for one page of results and shows them in a grid through
 * MouseSearchMovieAdapter. A progress bar is shown before the request and hidden after the results
 * are applied. A no-data toast is shown when the page is empty.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.adapter.MouseSearchMovieAdapter;
import com.veltador.dao.SearchListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseSearchMovieListTask extends AsyncTask<Void, Integer, Void> {	

	private MovieListEntity mle;
	private MouseBaseActivity activity;
	private String key;
	private GridView gridview_movie;
	int page = 0;
	private ProgressBar progressBar;

	public MouseSearchMovieListTask(MouseBaseActivity activity, GridView gridview_movie, ProgressBar progressBar, String key, int page) {
		this.activity = activity;
		this.key = key;
		this.gridview_movie = gridview_movie;
		this.page = page;
		this.progressBar = progressBar;

		// permitAll turns off StrictMode checks for the thread that builds the task.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Pages hold 18 results, so page 1 requests from offset 18.
			int currentMovie = page * 18;
			mle = SearchListDAO.Singleton.getSearch(key, currentMovie);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Void result) {
		// A failed request leaves mle null; it is shown as an empty list.
		if (mle == null) mle = new MovieListEntity();
		try {
			if (mle.getMovie().size() > 0) {
				gridview_movie.setAdapter(new MouseSearchMovieAdapter(activity, mle));
			} else {
				// The adapter is replaced in the empty case too, so the grid clears instead of
				// keeping the previous results.
				gridview_movie.setAdapter(new MouseSearchMovieAdapter(activity, mle));
				Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is outside the try, so the progress bar is hidden even if setting the adapter
		// throws.
		progressBar.setVisibility(View.GONE);
	}
}
