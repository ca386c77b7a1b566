/*
 * Loads one page of trailers into a grid. doInBackground requests the page at a fixed page size.
 * onPostExecute always installs a MouseMovieAdapter with the argument 5, and adds a toast when no
 * trailers came back.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseMovieAdapter;
import com.veltador.dao.TrailerListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseTrailerMovieListTask extends AsyncTask<Void, Integer, Void> {
	private MovieListEntity mle;
	private GridView gridview_movie;
		
	int page = 0;

	private MouseBaseFragmentActivity activity;

	public MouseTrailerMovieListTask(MouseBaseFragmentActivity activity,
			GridView gridview_movie, int page) {
		this.activity = activity;
		this.gridview_movie = gridview_movie;
		this.page = page;
	}

	@Override
	public Void doInBackground(Void... arg0) {

		try {
			// Pages hold 18 trailers, so page 1 starts at item 18 and page 2 at item 36.
			int currentMovie = page * 18;
			mle = TrailerListDAO.Singleton.getTrailer(currentMovie);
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
		// A failed request leaves mle null; it is shown as an empty list.
		if (mle == null) mle = new MovieListEntity();
		// Both branches set an adapter, so an empty result replaces the grid's previous contents
		// instead of leaving them in place.
		if (mle.getMovie().size() > 0) {
			gridview_movie.setAdapter(new MouseMovieAdapter(activity, mle, 5));			
		} else {
			gridview_movie.setAdapter(new MouseMovieAdapter(activity, mle, 5));
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG)
					.show();
		}
	}

}
