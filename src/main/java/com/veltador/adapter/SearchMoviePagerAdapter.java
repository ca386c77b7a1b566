/*
 * Pages search results for a key through a ViewPager. Each page reuses a live view from a
 * weak-reference stack or inflates mouse_gridview, then starts a MouseSearchMovieListTask with its
 * grid, the activity's progress bar, the key and the page index. Prev and next arrows step the
 * activity's pager and are hidden at either end.
 */
package com.veltador.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.task.MouseSearchMovieListTask;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class SearchMoviePagerAdapter extends PagerAdapter{

	private MouseBaseActivity activity;
	private int totalPage;
	private String key;
	/**
	 * Views removed by destroyItem wait here under weak references, so views that were already
	 * collected are skipped on reuse.
	 */
	private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();
	public SearchMoviePagerAdapter(MouseBaseActivity activity,int totalPage,String key) {
		super();
		this.activity = activity;
		this.totalPage = totalPage;
		this.key = key;
	}

	@Override
	public int getCount() {
		return this.totalPage;
	}
	
	public Object instantiateItem(View collection, final int position) {
		WeakReference<View> refView = null;
		View v = null;
		// Pops stale references until a live view appears or the stack is empty; the reference
		// that was taken is then cleared.
		while (v == null && mViews.size() > 0) {
			refView = mViews.pop();
			v = refView.get();
		}
		final View tv;
		if (v != null) {
			tv = v;
			refView.clear();
		} else {
			tv = activity.getLayoutInflater().inflate(R.layout.mouse_gridview, null);
		}
		// The progress bar is looked up in the activity layout, not in the page, so every page's
		// task gets the same bar.
		ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
		GridView gridview_movie = (GridView) tv.findViewById(R.id.gridview_movie);
		ImageView img_prev = (ImageView) tv.findViewById(R.id.img_prev);
		ImageView img_next = (ImageView) tv.findViewById(R.id.img_next);
		new MouseSearchMovieListTask(activity,gridview_movie, progressBar, key, position).execute();
		// With totalPage 4, the next arrow shows on pages 0 to 2 and is hidden on page 3.
		if(position + 1 < totalPage){
			img_next.setVisibility(View.VISIBLE);
			img_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Because position is final, the listener can capture it and jump exactly one
					// page ahead.
					activity.pager.setCurrentItem(position + 1);
				}
			});
		}
		else{
			img_next.setVisibility(View.GONE);
		}
		if(position > 0){
			img_prev.setVisibility(View.VISIBLE);
			img_prev.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.pager.setCurrentItem(position - 1);
				}
			});
		}
		else{
			img_prev.setVisibility(View.GONE);
		}
		((ViewPager) collection).addView(tv);
		return tv;
	}
	
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		mViews.push(new WeakReference<View>((View) view));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
