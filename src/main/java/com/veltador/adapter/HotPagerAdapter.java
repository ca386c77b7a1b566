/*
 * Feeds a ViewPager with one banner page per movie in the list entity, loading each banner image
 * through the activity's image loader. Pages removed by destroyItem are pushed as weak references
 * onto a stack, and instantiateItem pops them for reuse, inflating a new page when the stack is
 * empty or its references have been cleared. Each page opens its movie on tap and shows previous
 * and next arrows that move the activity's pager one step, hiding the arrow at either end.
 */
package com.veltador.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.entity.MovieListEntity;
import com.veltador.event.MovieHandler;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class HotPagerAdapter extends PagerAdapter {
	private MouseBaseFragmentActivity activity;
	private MovieListEntity mle;
	public HotPagerAdapter(MouseBaseFragmentActivity activity, MovieListEntity mle){
		this.activity = activity;
		this.mle = mle;
	}

	//quan ly view bi loai bo
	private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();
	
	@Override
	public void startUpdate(View arg0) {
	}
 
	@Override
	public int getCount() {
		int i = 0;
		// Any exception while reading the list, including a null movie list, is swallowed and the
		// count stays 0.
		try {
			if(mle.getMovie().size() == 0 || mle.getMovie() == null)
				i = 0;
			else i = mle.getMovie().size();
		} catch (Exception e) {
		}
		return i;
	}
 
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches by identity only, since instantiateItem returns the page view itself as the
		// page's key.
		return arg0 == ((View) arg1);
	}
 
	public Object getItem(int position) {
		return null;
	}
	 
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public void finishUpdate(View arg0) {
	}
	
	@Override
	public Object instantiateItem(View collection, final int position) {
		View v = null;
		View tv = null;
		try {
			WeakReference<View> refView = null;
			// Keeps popping until a reference still holds a view; references whose view has been
			// collected are simply dropped.
			while (v == null && mViews.size() > 0) {
				refView = mViews.pop();
				v = refView.get();
			}
			if (v != null) {
				// The popped reference is cleared because the view goes back into use and is no
				// longer held by the stack.
				refView.clear();
				tv = v;
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				tv = inflater.inflate(R.layout.mouse_image_moive_hot, null);
			}
			
			ImageView img_movie_hot = (ImageView) tv.findViewById(R.id.img_movie_hot);
			ImageView img_prev = (ImageView) tv.findViewById(R.id.img_prev);
			ImageView img_next = (ImageView) tv.findViewById(R.id.img_next);
			activity.imageLoader.displayImage(mle.getMovie().get(position).getBannerImage(), img_movie_hot,activity.options2);
			
			//su kien
			final String id = mle.getMovie().get(position).getId();
			tv.setOnClickListener(new MovieHandler(activity, 0, id));
			
			// The next arrow shows only when another page follows: with 3 movies, positions 0 and
			// 1 show it and position 2 hides it. The listener captures this position, so a reused
			// page gets a new one each time.
			if(position + 1 < mle.getMovie().size()){
				img_next.setVisibility(View.VISIBLE);
				img_next.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						activity.pager.setCurrentItem(position + 1);
					}
				});
				
			} else img_next.setVisibility(View.GONE);
			
			// The previous arrow shows on every page except position 0.
			if(position > 0){
				img_prev.setVisibility(View.VISIBLE);
				img_prev.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						activity.pager.setCurrentItem(position - 1);
					}
				});
			} else img_prev.setVisibility(View.GONE);
			
			((ViewPager) collection).addView(tv);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tv;
	}
 
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		// Only a weak reference is kept, so the stack does not keep the page alive;
		// instantiateItem skips entries whose view is gone.
		mViews.push(new WeakReference<View>((View) view));
	}
 
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
 
	@Override
	public Parcelable saveState() {
		return null;
	}



}
