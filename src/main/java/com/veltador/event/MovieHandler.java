/*
 * Opens MouseMainDetailActivity for one movie when its view is clicked. Whichever constructor runs
 * sets one host field, fragmentActivity or baseActivity, and the other stays null. On a click
 * while online, it copies the host's extras into the intent, adds the menu index and movie id, and
 * starts the detail screen. When offline it shows a long toast. Only the plain-activity path
 * finishes its host after the launch.
 */
package com.veltador.event;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.utils.Utils;

public class MovieHandler implements View.OnClickListener {

	private MouseBaseFragmentActivity fragmentActivity;
	private MouseBaseActivity baseActivity;
	private int index;
	private String id;
	private Utils utils;
	
	public MovieHandler(MouseBaseFragmentActivity activity, int index, String id){
		this.fragmentActivity = activity;
		this.index = index;
		this.id = id;
		utils = new Utils();
	}
	
	public MovieHandler(MouseBaseActivity activity, int index, String id){
		this.baseActivity = activity;
		this.index = index;
		this.id = id;
		utils = new Utils();
	}
	
	@Override
	public void onClick(View view) {	
		try {
			// A non-null fragmentActivity picks the fragment path; otherwise baseActivity is used.
			if(this.fragmentActivity != null){
				if(utils.isNetworkOnline(fragmentActivity)){			
					Intent intent = new Intent(fragmentActivity, MouseMainDetailActivity.class);
					// The caller's extras are copied before MENU and MOVIE_ID are set, so these
					// replace any already in them. MENU carries the index as text, e.g. 3 becomes "3".
					intent.putExtras(fragmentActivity.extras);
					intent.putExtra("MENU", String.valueOf(index));
					intent.putExtra("MOVIE_ID", id);
					fragmentActivity.startActivity(intent);
				} else {
					Toast.makeText(fragmentActivity, R.string.message_network_not_conntected, Toast.LENGTH_LONG).show();
				}
			} else {
				if(utils.isNetworkOnline(baseActivity)){			
					Intent intent = new Intent(baseActivity, MouseMainDetailActivity.class);
					intent.putExtras(baseActivity.extras);
					intent.putExtra("MENU", String.valueOf(index));
					intent.putExtra("MOVIE_ID", id);
					baseActivity.startActivity(intent);
					// Finishing the host means back from the detail screen does not return to it,
					// unlike the fragment path.
					baseActivity.finish();
				} else {
					Toast.makeText(baseActivity, R.string.message_network_not_conntected, Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
