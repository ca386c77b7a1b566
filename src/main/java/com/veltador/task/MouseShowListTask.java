/*
 * Loads one page of shows into a grid, without a progress dialog. doInBackground picks the
 * all-shows query or the per-category query from the category id and a fixed page size.
 * onPostExecute always installs a MouseShowAdapter on the grid, and adds a toast when the page is
 * empty.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseShowAdapter;
import com.veltador.dao.ShowListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseShowListTask extends AsyncTask<Void, Integer, Void> {
	private MovieListEntity mle;
	private GridView gridview_movie;

	int totalRecord = 0;
	int page = 0;

	private MouseBaseFragmentActivity activity;
	private String category_id;	

	public MouseShowListTask(MouseBaseFragmentActivity activity,
			GridView gridview_movie, ProgressBar progressBar,
			String category_id, int page) {
		this.activity = activity;
		this.category_id = category_id;
		this.gridview_movie = gridview_movie;
		this.page = page;
	}

	@Override
	public Void doInBackground(Void... arg0) {
		try {			
			// Offset of the page's first item at 15 items per page, so page 2 starts at item 30.
			int currentMovie = page * 15;			

			// Id "0" asks for every show; any other id filters by that category.
			if ("0".equals(category_id)) {
				mle = ShowListDAO.Singleton.getShow(currentMovie);
			}
			else{
				mle = ShowListDAO.Singleton.getShowCategory(category_id, currentMovie);
			}	
			
			// Stays 0 when the fetch throws, which leads to the empty-list toast.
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
		// A failed request leaves mle null; it is shown as an empty list.
		if (mle == null) mle = new MovieListEntity();
		if (totalRecord > 0) {
			gridview_movie.setAdapter(new MouseShowAdapter(activity, mle));
		} else {
			gridview_movie.setAdapter(new MouseShowAdapter(activity, mle));
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG)
					.show();
		}
	}

}
