/*
 * Shows single movies in a MouseBaseFragmentActivity. It reports "Single Movie Screen" through the
 * host's sendTracker on create and on each resume. When it builds its view, it inflates
 * mouse_single, gives the category menu a sixth of the host's width, shrinks text on small screens
 * and starts MouseMovieSingleCategoryTask on the category list. Once the activity is created,
 * MouseSingleMoviePagerTask starts with "0" and the movie-all title. The host is stored in
 * onAttach, which runs before these callbacks.
 */
package com.veltador.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.task.MouseMovieSingleCategoryTask;
import com.veltador.task.MouseSingleMoviePagerTask;

public class MouseSingleFragment extends Fragment{
	private MouseBaseFragmentActivity activity;
	private Bundle extras;
	private LinearLayout list_category;
	
	/**
	 * Used when the system recreates the fragment; onAttach then gives it its activity.
	 */
	public MouseSingleFragment(){
	}
	
	public MouseSingleFragment(MouseBaseFragmentActivity activity, Bundle extras){
		this.activity = activity;
		this.extras = extras;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call is not wrapped in a try, so an exception from sendTracker leaves onCreate.
		activity.sendTracker("Single Movie Screen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activity.sendTracker("Single Movie Screen");
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is labelled with the movie-all string, whereas the bundle and show screens use
        // all-content.
        MouseSingleMoviePagerTask singleMoviePagerTask = new MouseSingleMoviePagerTask(activity, "0", getString(R.string.movie_all));
        singleMoviePagerTask.execute();
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, null is returned; a later failure returns the view with whatever
        // steps were done.
        View view = null;
        try {
        	view = inflater.inflate(R.layout.mouse_single, container, false);
        	
        	LinearLayout layout_menu_category = (LinearLayout) view.findViewById(R.id.layout_menu_category);
			ViewGroup.LayoutParams lp = layout_menu_category.getLayoutParams();
			// Example: a host width of 800 gives 133, since integer division drops the remainder.
			lp.width = activity.width / 6;
			
			TextView text_movie_title 			= (TextView) view.findViewById(R.id.text_movie_title);
			TextView text_current_page 			= (TextView) view.findViewById(R.id.text_current_page);
			TextView text_total_page 			= (TextView) view.findViewById(R.id.text_total_page);
			TextView text_movie_title_category 	= (TextView) view.findViewById(R.id.text_movie_title_category);
			
			// Below 8 inches the category title becomes 25 and the three page texts 15; larger
			// screens keep the layout's sizes.
			if(activity.screenInches < 8){
				text_movie_title_category.setTextSize(25);
				text_current_page.setTextSize(15);
				text_total_page.setTextSize(15);
				text_movie_title.setTextSize(15);
			}
			// This is skipped if any earlier lookup or cast throws, so the category list is then
			// never filled.
			list_category = (LinearLayout) view.findViewById(R.id.list_category);
			MouseMovieSingleCategoryTask categoryTask = new MouseMovieSingleCategoryTask(activity, list_category);
			categoryTask.execute();        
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
