/*
 * Pages a category's shows through a ViewPager, building each page from mouse_show_gridview or
 * taking it back from a weak-reference stack of removed pages. Each page starts a
 * MouseShowListTask with its grid, the activity's shared progress bar, the category id and the
 * page index, and gets prev and next arrows that move the activity's pager by one page.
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
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.task.MouseShowListTask;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ShowPagerAdapter extends PagerAdapter{

	private MouseBaseFragmentActivity activity;
	private String category_id;
	private int totalPage;
	private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();

	public ShowPagerAdapter(MouseBaseFragmentActivity activity,String category_id,int totalPage) {
		super();
		this.activity = activity;
		this.totalPage = totalPage;
		this.category_id = category_id;
	}

	@Override
	public int getCount() {
		return this.totalPage;
	}
	
	public Object instantiateItem(View collection, final int position) {
		WeakReference<View> refView = null;
		View v = null;
		// Skips references whose view the garbage collector has already reclaimed, and stops at
		// the first live view.
		while (v == null && mViews.size() > 0) {
			refView = mViews.pop();
			v = refView.get();
		}
		final View tv;
		if (v != null) {
			tv = v;
			refView.clear();
		} else {
			// A new page is inflated only when no recycled view is still alive.
			tv = activity.getLayoutInflater().inflate(R.layout.mouse_show_gridview, null);
		}
		ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
		GridView gridview_movie = (GridView) tv.findViewById(R.id.gridview_movie);
		ImageView img_prev = (ImageView) tv.findViewById(R.id.img_prev);
		ImageView img_next = (ImageView) tv.findViewById(R.id.img_next);
		// The task starts for reused pages too, so their grid is loaded again for the new
		// position.
		new MouseShowListTask(activity,gridview_movie, progressBar, category_id, position).execute();
		if(position + 1 < totalPage){
			img_next.setVisibility(View.VISIBLE);
			img_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.pager.setCurrentItem(position + 1);
				}
			});
		}
		else{
			img_next.setVisibility(View.GONE);
		}
		// Page 0 hides the prev arrow, and every later page shows one that moves back one page.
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
		// The view is removed from the pager first and then stacked for reuse.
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
