/*
 * Opens MouseMainDetailActivity for a search result. When online it copies the host's extras into
 * the intent, sets MENU to "-1" and MOVIE_ID to the result's id, then starts the screen. When
 * offline it shows a long toast.
 */
package com.veltador.event;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.utils.Utils;

public class SearchMovieHandler implements View.OnClickListener {

	private BaseActivity activity;
	private int index;
	private String id;
	private Utils utils;
	
	public SearchMovieHandler(BaseActivity activity, String id){
		this.activity = activity;
		this.index = index;
		this.id = id;
		utils = new Utils();
	}
	
	@Override
	public void onClick(View view) {	
		if(utils.isNetworkOnline(activity)){			
			Intent intent = new Intent(activity, MouseMainDetailActivity.class);
			// Caller extras are copied first, so the MENU and MOVIE_ID set next take priority over
			// copied ones.
			intent.putExtras(activity.extras);
			// Unlike MovieHandler, which passes its index as text, this always sends the fixed
			// text "-1".
			intent.putExtra("MENU", "-1");
			intent.putExtra("MOVIE_ID", id);
			// The host is not finished, so back navigation returns to it.
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, R.string.message_network_not_conntected, Toast.LENGTH_LONG).show();
		}
	}

}
