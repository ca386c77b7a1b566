/*
 * Fetches one page of titles related to a given movie and fills a horizontal container with one
 * inflated item per title. Each item's width depends on the screen size. Tapping an item's image
 * opens that title through MovieHandler with the activity's current menu. No dialog is shown, so
 * the container simply refills when the results arrive.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.dao.MovieRelateListDAO;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;
import com.veltador.event.MovieHandler;

public class MouseMovieRelateListTask extends AsyncTask<Void, Integer, Void> {

	private MovieListEntity mle;
	private MouseBaseActivity activity;
	private int page;
	LinearLayout layout_container;
	private String movie_id;

	public MouseMovieRelateListTask(MouseBaseActivity activity, LinearLayout layout_container, String movie_id,
			int page) {
		this.activity = activity;
		this.layout_container = layout_container;
		this.movie_id = movie_id;
		this.page = page;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Pages hold 6 titles, so the value passed is an item offset, e.g. page 2 gives offset
			// 12.
			int currentMovie = page * 6;
			// The activity's numeric menu is sent as text to pick which kind of related list is
			// fetched.
			mle = MovieRelateListDAO.Singleton.getMovie(movie_id, currentMovie, String.valueOf(activity.menu));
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

			// Clearing first makes each run replace the previous page instead of appending to it.
			layout_container.removeAllViews();

			for (MovieShortInfoEntity sfe : mle.getMovie()) {

				// Parse data
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.item_movie_relate_image, null, false);
				FrameLayout frame_movie=(FrameLayout) layout.findViewById(R.id.frame_movie);
				ImageView img_item = (ImageView) layout.findViewById(R.id.img_item);
				TextView text_movie_title = (TextView) layout.findViewById(R.id.text_movie_title);
				TextView text_movie_id = (TextView) layout.findViewById(R.id.text_movie_id);
				
				// Each item takes a quarter of the screen width minus a gap that depends on the
				// screen size. For example, a width of 1280 on a 6.5-inch screen gives 320 - 32 =
				// 288. Sizes of exactly 6.0, 7.0 or 8.0 fall to the last branch, which subtracts
				// 25.
				if(activity.screenInches > 6.0 && activity.screenInches < 7.0){
					 frame_movie.getLayoutParams().width = (activity.width / 4) -32;
				 
				}else if(activity.screenInches>7.0 && activity.screenInches<8.0){
					 frame_movie.getLayoutParams().width = (activity.width / 4) -28;
				 
				}else{
					 frame_movie.getLayoutParams().width = (activity.width / 4) -25;
				}
				 
				text_movie_id.setText(sfe.getId());
				text_movie_title.setText(sfe.getName());
				activity.imageLoader.displayImage(sfe.getBannerImage(), img_item, activity.options);

				// Add padding layout
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// A 12-pixel right margin separates items in the row.
				lp.setMargins(0, 0, 12, 0);

				layout.setLayoutParams(lp);

				// Go to movie detail
				img_item.setOnClickListener(new MovieHandler(activity, activity.menu, sfe.getId()));

				// Add to Layout
				layout_container.addView(layout);
			}		
	}
}
