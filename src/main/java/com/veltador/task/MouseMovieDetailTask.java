/*
 * Loads the detail record for one title in the background and fills the detail screen with it on
 * the UI thread. The constructor opens a DatabaseTime, onPreExecute shows a blocking dialog,
 * doInBackground fetches the record, and onPostExecute fills the views, builds the episode strip
 * through getListEpisode and sets the poster's click handler. The finally block of onPostExecute
 * dismisses the dialog and closes the database. The episode list is shared through the static
 * MouseMainDetailActivity.array_mee. A scroll listener and a seek bar listener share the
 * isTracking and isScroll flags to keep the strip and the seek bar in step.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.dao.MovieDetailDAO;
import com.veltador.entity.MovieDetailEntity;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.event.MovieDetailHandler;
import com.veltador.event.MovieEpisodeDetailHandler;
import com.veltador.resume.DatabaseTime;
import com.veltador.ui.MyScrollView;

public class MouseMovieDetailTask extends AsyncTask<Void, Integer, Void>
{
	
	private ProgressDialog progressDialog;
	private MouseBaseActivity activity;
	private String user_id, token, vip;
	private String id;
	private String menu;

	// Movie Episode Total Record
	private int episodeTotalRecord;
	
	/**
	 * Set only by doInBackground and read in onPostExecute and getListEpisode; it stays null when
	 * the fetch throws.
	 */
	private MovieDetailEntity mde;
	
	/**
	 * isTracking is true only between onStartTrackingTouch and onStopTrackingTouch, so only a
	 * user's drag on the seek bar moves the scroll view. isScroll is written by both listeners.
	 */
	private Boolean isTracking = false;
	private Boolean isScroll = false;
	/**
	 * The pixel step that links seek bar progress to horizontal scroll offset in both directions,
	 * e.g. progress 3 scrolls to x = 195, and scrollX 200 maps back to progress 200 / 65 = 3 by
	 * integer division.
	 */
	private int epiWidth = 65;		 
	
	DatabaseTime mDB;
	
	public MouseMovieDetailTask(MouseBaseActivity activity, String id, String menu, String user_id, String token, String vip)
	{
		this.activity = activity;
		this.id = id;
		this.menu = menu;
		this.user_id = user_id;
		this.token = token;
		this.vip = vip;

		// permitAll turns off StrictMode checks for the thread that builds the task, so network or
		// disk calls made on that thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        // The database must be open before onPostExecute, because getListEpisode asks it once per
        // episode whether that episode was watched. onPostExecute closes it.
        mDB = new DatabaseTime(this.activity);
        mDB.createDatabase();
        mDB.open();
	}
	
    @Override
    public void onPreExecute()
    {
    	// The dialog is indeterminate and blocks the screen until the finally block in
    	// onPostExecute dismisses it.
    	progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
		progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params)
    {
    	try
    	{
    		// A menu value of "3" selects the show lookup and any other value selects the movie
    		// lookup. A null menu throws here inside the try, which leaves mde null.
    		if (menu.equals("3"))
    		{
    			mde = MovieDetailDAO.Singleton.getShow(id);
    		}
    		else
    		{
    			mde = MovieDetailDAO.Singleton.getMovie(id);
    		}    		
    	}
    	catch(Exception e)
    	{
        	e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values)
    {

    }
    
    @Override
    protected void onPostExecute(Void result)
    {
    	try
    	{
    		if(mde!=null)
        	{
		    	TextView text_movie_name = (TextView) activity.findViewById(R.id.text_movie_name);
		    	TextView text_movie_extension = (TextView) activity.findViewById(R.id.text_movie_extension);
		    	ImageView img_poster_movie = (ImageView) activity.findViewById(R.id.img_poster_movie);
		    	ImageView view = (ImageView) activity.findViewById(R.id.img_play);
		    	TextView text_link_play = (TextView) activity.findViewById(R.id.text_link_play);
		    	TextView text_link_play_vip = (TextView) activity.findViewById(R.id.text_link_play_vip);
		    	TextView text_link_play_hd = (TextView) activity.findViewById(R.id.text_link_play_hd);
		    	TextView text_vnsubtitle = (TextView) activity.findViewById(R.id.text_vnsubtitle);
		    	TextView text_ensubtitle = (TextView) activity.findViewById(R.id.text_ensubtitle);
		    	TextView text_year = (TextView) activity.findViewById(R.id.text_year);
		    	TextView text_imdb = (TextView) activity.findViewById(R.id.text_imdb);
		    	TextView text_duration = (TextView) activity.findViewById(R.id.text_duration);
		    	TextView text_category = (TextView) activity.findViewById(R.id.text_category);
		    	TextView text_tag = (TextView) activity.findViewById(R.id.text_tag);
		    	TextView text_actor = (TextView) activity.findViewById(R.id.text_actor);		    	
		    	TextView text_director = (TextView) activity.findViewById(R.id.text_director);
		    	EditText text_intro_text = (EditText) activity.findViewById(R.id.text_intro_text);
		
		    	text_movie_name.setText(mde.getName());
		    	text_movie_extension.setText(mde.getExtension());
		    	text_year.setText(mde.getYear() + " - ");
		    	text_imdb.setText(mde.getImdb());
		    	text_duration.setText(mde.getDuration() + " phút");
		    	text_category.setText(mde.getCategory());
		    	text_tag.setText("TAG: " + mde.getTag());
		    	text_actor.setText(mde.getActor());		    	
		    	text_director.setText(mde.getDirector());
		    	text_intro_text.setText(mde.getIntroText());
			            	
				text_vnsubtitle.setText(mde.getVNSubtitle());
				text_ensubtitle.setText(mde.getENSubtitle());
				
				// When activity.menu is 5, the first trailer link goes into both the play view and
				// the VIP view, and the HD view is not touched.
				if (activity.menu != 5)
		    	{
					// Each link is written only when its list is long enough. The HD view needs at
					// least two play links, because it reads index 1.
					if (mde.getLinkPlay().size() > 0)
				    {
				    	text_link_play.setText(mde.getLinkPlay().get(0).getMp3u8Link()); // 0 : Play   1 : HD Play
				    }
					
					if (mde.getLinkPlayVip().size() > 0)
				    {
				    	text_link_play_vip.setText(mde.getLinkPlayVip().get(0).getMp3u8Link()); // 0 : Play   1 : HD Play
				    }
				    if (mde.getLinkPlay().size() > 1)
				    {
				    	text_link_play_hd.setText(mde.getLinkPlay().get(1).getMp3u8Link()); // 0 : Play   1 : HD Play
				    }
					    						
		    	}
				else
				{
					if (mde.getLinkTrailer().size()>0)
					{
						text_link_play.setText(mde.getLinkTrailer().get(0).getMp3u8Link());
						text_link_play_vip.setText(mde.getLinkTrailer().get(0).getMp3u8Link());
					}
				} 
				    	
				activity.imageLoader.displayImage(mde.getImage(), img_poster_movie, activity.options);
				    	
		    	// getListEpisode iterates this static list, so it must be assigned before that
		    	// call. The activity also keeps the list after this task ends.
		    	MouseMainDetailActivity.array_mee = mde.getLinkEpisode();

		    	// This is set before getListEpisode, because that method reads episodeTotalRecord
		    	// to size the seek bar.
		    	episodeTotalRecord = mde.getLinkEpisode().size();
		    	getListEpisode();
		    	
		    	
		    	// A size cannot be negative, so exactly one of this branch and the == 0 branch
		    	// below runs. With episodes, the poster opens episode 0. With none, it opens
		    	// MovieDetailHandler with index -1 and an empty episode name.
		    	if(episodeTotalRecord>0)
		    	{
		    		LinearLayout layout_movie = (LinearLayout) activity.findViewById(R.id.layout_movie);
		    	    
		    		// Add background
		    		layout_movie.setBackgroundResource(R.drawable.movie_unselected_background);
			    		
			    	// Add Padding
			    	layout_movie.setPadding(6,6,6,6);
			    		
			    	// Parse Episode Data
			    	MovieEpisodeEntity mee = MouseMainDetailActivity.array_mee.get(0);
			    		
			    	// Go to the first episode
		    		img_poster_movie.setOnClickListener(new MovieEpisodeDetailHandler(activity, mee, 0, mde.getName(), mee.getName(), user_id, token, vip));
		    	}
		    	
		    	if(episodeTotalRecord==0)
	    		{
		    		//Go to movie detail
		    		img_poster_movie.setOnClickListener(new MovieDetailHandler(activity,mde, -1, "", user_id, token, vip));
	    		}
        	}
    	}
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
    		// This runs whether filling succeeded, threw or was skipped because mde was null.
    		if (progressDialog != null) {
	            progressDialog.dismiss();
    		}
    		// This pairs with the open call in the constructor. An AsyncTask can be executed only
    		// once, so the database is not used by this task again.
    		mDB.close();
        }
		
    }
    
    /**
     * Clears and rebuilds the episode strip, one item view per episode in list order. Every
     * episode needs at least one entry in both its play and VIP link lists, because get(0) is read
     * without a size check. A failure there ends up in onPostExecute's catch, and its finally
     * still dismisses the dialog.
     */
    private void getListEpisode()
    {
    	// Get episode container
    	LinearLayout layout_episode_container = (LinearLayout) activity.findViewById(R.id.layout_episode_container);
    	
    	// Clear all episode
    	layout_episode_container.removeAllViews();
    	       	
    	// Phim bo khong co tap
    	if(mde.getLinkEpisode().size()>0)
    	{
    		// The strip is shown only when there are episodes. The loop below then adds nothing
    		// when the list is empty.
    		layout_episode_container.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		layout_episode_container.setVisibility(View.GONE);
    	}
    	
    	MyScrollView scrollview = (MyScrollView)activity.findViewById(R.id.scrollview);			
 	    final SeekBar seek_bar =  (SeekBar)activity.findViewById(R.id.seek_bar);

	   	//	Loop through episodes
		for (int i = 0; i < MouseMainDetailActivity.array_mee.size(); i++) {
			
			// Parse Episode Data
			final MovieEpisodeEntity mee = MouseMainDetailActivity.array_mee.get(i);
			LinearLayout layout = (LinearLayout) this.activity
					.getLayoutInflater().inflate(R.layout.mouse_item_episode,
							null, false);
			
			LinearLayout lleposide = (LinearLayout) layout.findViewById(R.id.llepisode);
			
			
			final TextView text_episode = (TextView) layout
					.findViewById(R.id.text_episode);
			
			// One database lookup per episode, keyed by the episode id. It needs mDB to be open,
			// which the constructor ensures.
			boolean mCheck = mDB.checkVideoExists(MouseMainDetailActivity.array_mee.get(i)
					.getId());

			final TextView text_episode_index = (TextView) layout
					.findViewById(R.id.text_episode_index);
			final TextView text_episode_link_play = (TextView) layout
					.findViewById(R.id.text_episode_link_play);
			final TextView text_episode_link_play_vip = (TextView) layout
					.findViewById(R.id.text_episode_link_play_vip);
			final TextView text_episode_link_play_hd = (TextView) layout
					.findViewById(R.id.text_episode_link_play_hd);
			// The row's index text and its view id (set below) both hold the loop position i.
			text_episode_index.setText(String.valueOf(i));

			final TextView text_episode_vnsubtitle = (TextView) layout
					.findViewById(R.id.text_episode_vnsubtitle);
			final TextView text_episode_ensubtitle = (TextView) layout
					.findViewById(R.id.text_episode_ensubtitle);

			text_episode_link_play.setText(MouseMainDetailActivity.array_mee.get(i).getLinkPlay().get(0).getMp3u8Link());
			text_episode_link_play_vip.setText(MouseMainDetailActivity.array_mee.get(i).getLinkPlayVip().get(0).getMp3u8Link());
			if (MouseMainDetailActivity.array_mee.get(i).getLinkPlay().size() > 1)
			{
				text_episode_link_play_hd.setText(MouseMainDetailActivity.array_mee.get(i).getLinkPlay().get(1).getMp3u8Link());
			}
			text_episode_vnsubtitle.setText(MouseMainDetailActivity.array_mee.get(i).getVNSubtitle());
			text_episode_ensubtitle.setText(MouseMainDetailActivity.array_mee.get(i).getENSubtitle());
				
			// Both spellings of the word are removed from the episode name, so the label shows
			// only the rest of the name, for example its number.
			String epi = mee.getName().replace("Tập", "").replace("tập", "");
					
			text_episode.setText(epi);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,	
			LinearLayout.LayoutParams.WRAP_CONTENT);
					
			lp.setMargins(0, 0, 5, 0);
					
			layout.setLayoutParams(lp);	
			// Views are given ids 0 to n-1 in list order, matching their position in the
			// container.
			layout.setId(i);
			
			if(i==0) 
			{
				lleposide.setBackgroundResource(R.drawable.movie_episode_one_background);
			}
			
			// This runs after the i == 0 check, so a watched first episode ends up with the
			// watched background rather than the first-episode one.
			if (mCheck) {
				
				lleposide.setBackgroundResource(R.drawable.movie_episode_watched_background);
				text_episode.setTextColor(Color.parseColor("#ffffff"));
				
			}
			
			// Set click event
			final int index = i;
			layout.setOnClickListener(new MovieEpisodeDetailHandler(activity, mee, index, mde.getName(), mee.getName(), user_id, token, vip));
						
			// Add To LIst
			layout_episode_container.addView(layout);
		}  	
		  
		// The seek bar appears only for more than 16 episodes, with a range of total minus 16. For
		// example, 20 episodes give progress 0 to 4. At 16 or fewer, this code leaves its
		// visibility unchanged.
		if(episodeTotalRecord>16) 
		{
			
			seek_bar.setMax(episodeTotalRecord-16);
			seek_bar.setVisibility(View.VISIBLE);
		}
    	
		scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(MyScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
            	// The flag is set just before the check, so every scroll event updates the seek
            	// bar.
            	isScroll = true;
                if(isScroll){
                    int scrollX = scrollView.getScrollX();
                    int newProgress = scrollX/epiWidth;
                    Log.d("Scroll",String.valueOf(newProgress));
             	   // setProgress also triggers onProgressChanged. That call does not scroll back,
             	   // because isTracking is false unless a finger is on the seek bar.
             	   seek_bar.setProgress(newProgress);
                }
            }
        });		
		
		seek_bar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						isTracking = false;

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
				                  
						isScroll = false;
						isTracking = true;
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Only progress changes made during a touch drag move the strip, which
						// avoids feeding the scroll listener's own updates back into the scroll
						// view.
						if (isTracking) {
							Log.d("Seek", String.valueOf(progress));
							scrollview
									.smoothScrollTo(epiWidth * progress, 0);
						}
					}
				});

  }     
}
