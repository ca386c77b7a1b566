/*
 * Pages a movie listing through a ViewPager, where each page is a grid filled by a background task
 * chosen by type and given the category id and the page index. Pages the pager removes are kept on
 * a stack of weak references, and the next instantiateItem reuses them while they are still alive.
 * Prev and next arrows on each page move the activity's pager by one page and are hidden on the
 * first and last pages.
 */
package com.veltador.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.task.MouseBundleMovieListTask;
import com.veltador.task.MouseSingleMovieListTask;
import com.veltador.task.MouseTrailerMovieListTask;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class MoviePagerAdapter extends PagerAdapter {

	private MouseBaseFragmentActivity activity;
	private int totalPage;
	private String category_id;
	private int type;

	/**
	 * Holds pages removed in destroyItem; the weak references let the garbage collector reclaim
	 * them if no page is needed soon.
	 */
	private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();

	public MoviePagerAdapter(MouseBaseFragmentActivity activity,
			String category_id, int totalPage, int type) {
		super();
		this.activity = activity;
		this.totalPage = totalPage;
		this.category_id = category_id;
		this.type = type;
	}

	@Override
	public int getCount() {
		return this.totalPage;
	}

	public Object instantiateItem(View collection, final int position) {
		WeakReference<View> refView = null;
		View v = null;
		// Pops until a live view is found and discards references whose view was already
		// collected; the last popped reference is cleared once its view is taken.
		while (v == null && mViews.size() > 0) {
			refView = mViews.pop();
			v = refView.get();
		}
		final View tv;
		if (v != null) {
			tv = v;
			refView.clear();
		} else {
			tv = activity.getLayoutInflater()
					.inflate(R.layout.mouse_gridview, null);
		}
		GridView gridview_movie = (GridView) tv
				.findViewById(R.id.gridview_movie);
		ImageView img_prev = (ImageView) tv.findViewById(R.id.img_prev);
		ImageView img_next = (ImageView) tv.findViewById(R.id.img_next);
		// Types 1, 2 and 3 choose the task that fills the grid; any other type starts no task for
		// the page.
		if (type == 1) {
			new MouseSingleMovieListTask(activity, gridview_movie, category_id,
					position).execute();
		} else if (type == 2) {
			new MouseBundleMovieListTask(activity, gridview_movie, category_id,
					position).execute();
		} else if (type == 3) {
			gridview_movie.setNumColumns(6);
			new MouseTrailerMovieListTask(activity, gridview_movie, position)
					.execute();
		}
		// With totalPage 3, page 2 hides the next arrow and page 0 hides the prev arrow.
		if (position + 1 < totalPage) {
			img_next.setVisibility(View.VISIBLE);
			img_next.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					activity.pager.setCurrentItem(position + 1);
				}
			});
		} else {
			img_next.setVisibility(View.GONE);
		}
		if (position > 0) {
			img_prev.setVisibility(View.VISIBLE);
			img_prev.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					activity.pager.setCurrentItem(position - 1);
				}
			});
		} else {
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
		// Each page object is its own view, because instantiateItem returns the view it added.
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
