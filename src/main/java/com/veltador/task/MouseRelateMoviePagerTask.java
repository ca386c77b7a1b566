/*
 * Asks how many pages of related titles exist for a movie. When there is at least one page, it
 * installs a RelateMoviePagerAdapter with that count on the activity's view pager; otherwise it
 * shows a no-data toast. A blocking dialog covers the request from onPreExecute until
 * onPostExecute.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.adapter.RelateMoviePagerAdapter;
import com.veltador.dao.MovieRelateListDAO;

public class MouseRelateMoviePagerTask extends AsyncTask<Void, Integer, Void> {

	private MouseBaseActivity activity;
	private ProgressDialog progressDialog;
	private String movie_id;

	/**
	 * This stays 0 when the request throws, which leads to the toast branch.
	 */
	private int totalPage = 0;

	public MouseRelateMoviePagerTask(MouseBaseActivity activity, String movie_id) {
		this.activity = activity;
		this.movie_id = movie_id;
	}

	@Override
	public void onPreExecute() {

		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			totalPage = MovieRelateListDAO.Singleton.getTotalPage(movie_id, String.valueOf(activity.menu));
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

		if (totalPage > 0) {
			// The pager is stored on the activity, so the activity can reach it after this task
			// ends.
			activity.pager = (ViewPager) activity.findViewById(R.id.viewpager);
			activity.pager.setAdapter(new RelateMoviePagerAdapter(activity, movie_id, totalPage));
		} else {
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
		}
		// The dialog is dismissed on both branches.
		progressDialog.dismiss();
	}
}
