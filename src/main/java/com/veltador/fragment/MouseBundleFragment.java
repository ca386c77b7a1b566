/*
 * Shows a bundle listing inside a MouseBaseFragmentActivity. On create and on each resume it
 * reports a screen name through the host's sendTracker. When it builds its view, it inflates
 * mouse_single, sizes the category menu from the host's width, shrinks text on small screens and
 * starts MouseMovieBundleCategoryTask on the category list. After the activity is created, it
 * starts MouseBundleMoviePagerTask. The host's width, screenInches and sendTracker are read in
 * those steps, so the host must be attached first.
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
import com.veltador.task.MouseBundleMoviePagerTask;
import com.veltador.task.MouseMovieBundleCategoryTask;

public class MouseBundleFragment extends Fragment{
	
	/**
	 * The host activity: set by the two-argument constructor and replaced in onAttach, which runs
	 * before onCreate.
	 */
	private MouseBaseFragmentActivity activity = null;
	private LinearLayout list_category;
	private Bundle extras = null;
	
	/**
	 * The no-argument constructor leaves activity and extras null; onAttach then gives it its
	 * activity.
	 */
	public MouseBundleFragment(){
		this.activity = null;
		this.extras = null;
	}
	
	public MouseBundleFragment(MouseBaseFragmentActivity activity, Bundle extras){
		this.activity = activity;
		this.extras = extras;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A tracking failure, including a null host, is printed rather than thrown, so creation
		// goes on.
		try {
			activity.sendTracker("Single Movie Screen");
		} catch (Exception e) {e.printStackTrace();}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			activity.sendTracker("Single Movie Screen");
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so the category task has already started; the pager gets
		// "0" and the all-content title.
		MouseBundleMoviePagerTask bundleMoviePagerTask = new MouseBundleMoviePagerTask(activity, "0", getString(R.string.all_content));
		bundleMoviePagerTask.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.mouse_single, container, false);
		try {
			LinearLayout layout_menu_category = (LinearLayout) view.findViewById(R.id.layout_menu_category);
			ViewGroup.LayoutParams lp = layout_menu_category.getLayoutParams();
			// The menu takes a sixth of the host's width: 1920 gives 320, and integer division
			// drops remainders, so 1000 gives 166.
			lp.width = activity.width / 6;
			
			list_category = (LinearLayout) view.findViewById(R.id.list_category);
			
			TextView text_movie_title 			= (TextView) view.findViewById(R.id.text_movie_title);
			TextView text_current_page 			= (TextView) view.findViewById(R.id.text_current_page);
			TextView text_total_page 			= (TextView) view.findViewById(R.id.text_total_page);
			TextView text_movie_title_category 	= (TextView) view.findViewById(R.id.text_movie_title_category);
			
			// Below 8 inches the category title is set to 25 and the other three texts to 15;
			// larger screens keep the layout's sizes.
			if(activity.screenInches < 8){
				text_movie_title_category.setTextSize(25);
				text_movie_title.setTextSize(15);
				text_current_page.setTextSize(15);
				text_total_page.setTextSize(15);
			}
			
			list_category = (LinearLayout) view.findViewById(R.id.list_category);
			MouseMovieBundleCategoryTask categoryTask = new MouseMovieBundleCategoryTask(activity, list_category);
			categoryTask.execute();
		} catch (Exception e) {e.printStackTrace();}
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a MouseBaseFragmentActivity makes this cast throw ClassCastException.
		this.activity = (MouseBaseFragmentActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
