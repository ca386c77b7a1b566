/*
 * Shows the live TV screen. It reports "LiveTV Screen" through the host's sendTracker on create
 * and on every resume. It inflates the livetv layout, setting larger fixed text on small screens,
 * and once the activity is created it starts MouseLivetvListTask with the host. onAttach stores
 * the host before onCreate, so every later lifecycle call reads that stored activity.
 */
package com.veltador.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.task.MouseLivetvListTask;

public class MouseLivetvFragment extends Fragment{
	private MouseBaseFragmentActivity activity;
	private Bundle extras;
	
	/**
	 * Used when the system recreates the fragment; onAttach then gives it its activity.
	 */
	public MouseLivetvFragment(){
	}
	
	public MouseLivetvFragment(MouseBaseFragmentActivity activity, Bundle extras){
		this.activity = activity;
		this.extras = extras;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No try surrounds this call, so an exception from sendTracker leaves onCreate unhandled.
		activity.sendTracker("LiveTV Screen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activity.sendTracker("LiveTV Screen");
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task receives only the host, with no category or title arguments.
        MouseLivetvListTask livetvListTask = new MouseLivetvListTask(activity);
        livetvListTask.execute();
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the view stays null and null is returned.
        View view = null;
        try {
        	view = inflater.inflate(R.layout.livetv, container, false);
        	TextView text_movie_title 		= (TextView) view.findViewById(R.id.text_movie_title);
        	TextView text_current_page 		= (TextView) view.findViewById(R.id.text_current_page);
        	TextView text_total_page 		= (TextView) view.findViewById(R.id.text_total_page);
        	// Below 8 inches the three texts are each set to 20; no category title is resized on
        	// this screen.
        	if(activity.screenInches < 8){
        		text_movie_title.setTextSize(20);
        		text_current_page.setTextSize(20);
        		text_total_page.setTextSize(20);
        	}
        } catch (Exception e) {e.printStackTrace();}
        return view;
    }
 
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other type makes this cast throw ClassCastException.
        this.activity = (MouseBaseFragmentActivity) activity;
    }
 
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
