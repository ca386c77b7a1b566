/*
 * Loads one page of movies for a category and fills the grid with it. Category "0" means the
 * newest movies; any other id is sent as a country id, and both requests also take the activity's
 * fillter value.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseMovieAdapter;
import com.veltador.dao.MovieBundleListDAO;
import com.veltador.entity.MovieListEntity;

public class MouseBundleMovieListTask extends AsyncTask<Void, Integer, Void> {

    private MouseBaseFragmentActivity activity;
    private GridView gridview_movie;
    private MovieListEntity mle;
    private String category_id;
    int totalRecord = 0;
    int page = 0;

    public MouseBundleMovieListTask(MouseBaseFragmentActivity activity,
                              GridView gridview_movie, String category_id, int page) {
        this.activity = activity;
        this.category_id = category_id;
        this.gridview_movie = gridview_movie;
        this.page = page;
    }

    @Override
    public Void doInBackground(Void... params) {

        // This is the offset of the page's first movie, at ten movies per page: page 0 starts at 0
        // and page 3 at 30.
        int currentMovie = page * 10;
        if ("0".equals(category_id)) {

            mle = MovieBundleListDAO.Singleton.getMovieNewest(currentMovie,activity.fillter);

        } else {
            mle = MovieBundleListDAO.Singleton.getMovieCountry(category_id, currentMovie,activity.fillter);
        }
        // A failed request leaves mle null; it is shown as an empty list.
        if (mle == null) mle = new MovieListEntity();
        // Used only to decide whether the empty-data toast is shown.
        totalRecord = mle.getMovie().size();

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void result) {

        // The adapter is set in both branches, so an empty result still replaces any earlier list,
        // and the toast is shown on top of it.
        if (totalRecord > 0) {
            gridview_movie.setAdapter(new MouseMovieAdapter(activity, mle,2));
        } else {
            gridview_movie.setAdapter(new MouseMovieAdapter(activity, mle,2));
            Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
        }
    }
}
