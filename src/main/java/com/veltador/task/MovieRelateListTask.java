/*
 * Loads the movies related to one movie into a horizontal strip. After a progress dialog,
 * doInBackground queries by movie id, the activity's relateCurrentMovie offset and its menu value,
 * and stores the reported total on the activity. onPostExecute clears the container and adds one
 * image tile per returned movie. Each tile shows the movie's title, holds its id in a text view
 * and loads its banner through the activity's image loader. Finally the task sets the activity's
 * isRelateMovieLoaded flag, so it reads one activity field and writes two.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.dao.MovieRelateListDAO;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;

public class MovieRelateListTask extends AsyncTask<Void, Integer, Void> {
	private MovieListEntity mle;
	
	private ProgressDialog progressDialog;

	private BaseActivity activity;	

	private String movie_id;	

	public MovieRelateListTask(
			BaseActivity activity, String movie_id) {

		this.activity = activity;

		this.movie_id = movie_id;		
	}

	@Override
	public void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.processing), true);
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... arg0) {

		mle = MovieRelateListDAO.Singleton.getMovie(
				movie_id, activity.relateCurrentMovie, String.valueOf(activity.menu));

		if (mle != null) {
			try {
				// The total arrives as text. A value that does not parse resets the activity's
				// count to 0 instead of keeping the old count.
				activity.relateTotalRecord = Integer.parseInt(mle.getTotal());							
			} catch (Exception e) {
				activity.relateTotalRecord = 0;				
			}						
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
		
		final LinearLayout layout_container = (LinearLayout) activity.findViewById(R.id.layout_container);
		// Clearing first means a reload replaces the strip instead of appending to it.
		layout_container.removeAllViews();
		
		int i = 0;
		
		for (MovieShortInfoEntity sfe : mle.getMovie()) {
						
			LayoutInflater inflater = activity.getLayoutInflater();
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.item_movie_relate_image, null, false);

			ImageView img_item = (ImageView) layout.findViewById(R.id.img_item);			
			TextView text_movie_title = (TextView) layout.findViewById(R.id.text_movie_title);						
			
			TextView text_movie_id = (TextView) layout.findViewById(R.id.text_movie_id);			

			text_movie_id.setText(sfe.getId());
			text_movie_title.setText(sfe.getName());
			
			activity.imageLoader.displayImage(sfe.getBannerImage(), img_item, activity.options);
						
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 12, 0);
			layout.setLayoutParams(lp);

			// Tile ids count up from 1000, so the first tile gets 1000 and the third gets 1002.
			layout.setId(i + 1000);					
			
			layout_container.addView(layout);	

			i++;
		}
		
		// Set after the views are built, including when the list came back empty.
		activity.isRelateMovieLoaded = true;

		progressDialog.dismiss();				
	}
}
