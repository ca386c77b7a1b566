/*
 * Pages the movies related to one movie through a ViewPager, where each page is a container filled
 * by a MouseMovieRelateListTask given the movie id and the page index. Views the pager removes are
 * pushed onto a weak-reference stack and reused while they are still alive, and each page's prev
 * and next arrows move the activity's pager by one page.
 */
package com.veltador.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.task.MouseMovieRelateListTask;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class RelateMoviePagerAdapter extends PagerAdapter{

	private MouseBaseActivity activity;
	private int totalPage;
	private String movie_id;
	private int type;
	private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();
	public RelateMoviePagerAdapter(MouseBaseActivity activity,String movie_id,int totalPage) {
		super();
		this.activity = activity;
		this.totalPage = totalPage;
		this.movie_id = movie_id;
	}

	@Override
	public int getCount() {
		return this.totalPage;
	}
	
	public Object instantiateItem(View collection, final int position) {
		WeakReference<View> refView = null;
		View v = null;
		// Discards references whose view has been collected, and stops at the first live view or
		// when the stack is empty.
		while (v == null && mViews.size() > 0) {
			refView = mViews.pop();
			v = refView.get();
		}
		final View tv;
		if (v != null) {
			tv = v;
			refView.clear();
		} else {
			tv = activity.getLayoutInflater().inflate(R.layout.mouse_relate, null);
		}
		LinearLayout layout_container = (LinearLayout) tv.findViewById(R.id.layout_container);
		ImageView img_prev = (ImageView) tv.findViewById(R.id.img_prev);
		ImageView img_next = (ImageView) tv.findViewById(R.id.img_next);
		// The task starts on every instantiation, including reused views, so a reused page is
		// loaded again for its new position.
		new MouseMovieRelateListTask(activity,layout_container, movie_id,position).execute();
		// The next arrow shows only when a later page exists, and position 0 always hides the prev
		// arrow.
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
		// The view is pushed after its removal so that the next instantiateItem can take it back.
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
		// Returning null saves no pager state, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
