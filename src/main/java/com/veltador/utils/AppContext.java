/*
 * Holds one lazily created, app-wide instance, made on the first getInstance call, that carries a
 * Context and a MouseBaseActivity for code with no direct reference to them; both getters return
 * null until the matching setter has run.
 */
package com.veltador.utils;

import android.content.Context;

import com.veltador.activity.MouseBaseActivity;

public class AppContext {

	private static AppContext _AppContext;
	private Context mContext;
	private MouseBaseActivity mActivity;
	
	private AppContext() {
	}
	
	public static AppContext getInstance() {
		if (_AppContext == null) {
			_AppContext = new AppContext();
		}
		
		return _AppContext;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public MouseBaseActivity getActivity() {
		return mActivity;
	}

	public void setActivity(MouseBaseActivity activity) {
		this.mActivity = activity;
	}
}
