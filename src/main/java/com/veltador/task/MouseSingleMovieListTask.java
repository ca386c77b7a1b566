/*
 * Loads one page of movies into a grid. doInBackground chooses the newest, Full HD, cinema or
 * per-category query from the category id, at a fixed page size. onPostExecute installs a
 * MouseMovieAdapter, passing the argument 1, only when the page is non-empty. Otherwise it shows a
 * toast and leaves the grid as it was.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.os.StrictMode;
import android.widget.GridView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseMovieAdapter;
import com.veltador.dao.MovieSingleListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseSingleMovieListTask extends AsyncTask<Void, Integer, Void> {
	private MovieListEntity mle;
	private GridView gridview_movie;

	int totalRecord = 0;
	int page = 0;
		
	private MouseBaseFragmentActivity activity;	
	private String category_id;
	
	public MouseSingleMovieListTask(MouseBaseFragmentActivity activity,
			GridView gridview_movie, String category_id, int page) {
		this.activity = activity;		
		this.category_id = category_id;
		this.gridview_movie = gridview_movie;
		this.page = page;

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
												.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public Void doInBackground(Void... arg0) {

		try {						
			// Pages hold 10 movies here, so page 3 starts at offset 30.
			int currentMovie = page * 10;			

			// The newest and per-category queries also pass the activity's fillter value; the "-1"
			// and "-2" queries do not.
			if ("0".equals(category_id)) {
				mle = MovieSingleListDAO.Singleton.getMovieNewest(currentMovie, activity.fillter);
			}
			else{
				if ("-1".equals(category_id))
					mle = MovieSingleListDAO.Singleton.getMovieFullHd(currentMovie);
				else {					
					if ("-2".equals(category_id))
						mle = MovieSingleListDAO.Singleton.getMovieCinema(currentMovie);
					else
						mle = MovieSingleListDAO.Singleton.getMovieCategory(category_id, currentMovie, activity.fillter);
				}
			}
			
			// Stays 0 when any query throws, so onPostExecute shows only the toast and keeps the
			// grid's current adapter.
			totalRecord = mle.getMovie().size();									
						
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
		if (totalRecord > 0) {
			gridview_movie.setAdapter(new MouseMovieAdapter(activity, mle, 1));			
		}
		else {
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
		}

	}

}
