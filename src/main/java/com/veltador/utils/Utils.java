/*
 * Helpers for a video player screen and general app tasks: time formatting and seek-bar position
 * maths, delayed hiding of system bars, a show-then-auto-hide cycle for the on-screen controls, a
 * connectivity check and a simple message dialog. The control cycle relies on fields of
 * BaseActivity: showVideoControl sets level, isControl and the autoHide countdown, and
 * autoHideVideoControl counts that countdown down once per second until it hides the controls and
 * clears level again.
 */
package com.veltador.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseBaseFragmentActivity;

public class Utils {
	
	/**
	 * Splits a count of seconds into hours, minutes and seconds and zero-pads each part to two
	 * digits, e.g. 3725 gives hour 1, minute 125 / 60 = 2 and second 125 % 60 = 5, so "01:02:05";
	 * hours of 100 or more print all their digits.
	 */
	public String getTimeFormat(int durationTime) {
		int hour = durationTime / (3600);
		int minute = (durationTime % (3600)) / 60;
		int second = (durationTime % (3600)) % 60;
		
		String str_time = "";
		if (hour < 10) {
			str_time += "0" + String.valueOf(hour);
		} else {
			str_time += String.valueOf(hour);
		}
		
		if (minute < 10) {
			str_time += ":0" + String.valueOf(minute);
		} else {
			str_time += ":" + String.valueOf(minute);
		}
		
		if (second < 10) {
			str_time += ":0" + String.valueOf(second);
		} else {
			str_time += ":" + String.valueOf(second);
		}
		
		return str_time;
	}

	/**
	 * Maps a pixel offset on the seek bar to a playback time by proportion, e.g. 150 of 600 px
	 * over 3600 gives 0.25 * 3600 = 900; a widthTimer of zero yields infinity or NaN, which the
	 * int cast turns into Integer.MAX_VALUE or 0.
	 */
	public int getCurrentTime(float widthSeeker, float totalDuration, float widthTimer) {
		float currentTime = (widthSeeker/widthTimer)*totalDuration;
		
		return (int)currentTime;
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called from
	 * such a thread, normally the UI thread; after 500 ms both the dialog's window and the
	 * activity's window get the low-profile and hidden-navigation flags.
	 */
	public void runnableInstance(final Dialog dialogLog, final BaseActivity activity) {
		final Handler handler = new Handler();

		Runnable r = new Runnable() {
			public void run() {
				dialogLog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		};

		handler.postDelayed(r, 500);
	}
	
	/**
	 * Polls once per second, decrementing activity.autoHide; because showVideoControl resets it to
	 * 5, the controls hide five seconds after the last show call. The loop stops only when the
	 * count reaches exactly zero.
	 */
	public void autoHideVideoControl(final BaseActivity activity, final LinearLayout layout, final TextView text_sub, final TextView title, final int anim) {
		final Handler handler = new Handler();

		Runnable r = new Runnable() {
			public void run() {
				activity.autoHide--;
				if (activity.autoHide == 0) {
					// Starts the exit animation and blocks presses now, but hides the views only
					// after 2000 ms so the animation can play out first.
					Animation slideOutUp = AnimationUtils.loadAnimation(activity, anim);
					layout.setAnimation(slideOutUp);
					activity.isAllowPress = false;
					activity.isControl = false;
					
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					
					layout.postDelayed(new Runnable() {
			            @Override
			            public void run() {
			            	layout.setVisibility(View.GONE);
			            	title.setVisibility(View.GONE);
							// Resetting level to 0 lets the next showVideoControl call show the
							// controls again; the subtitle drops back to a 50 px bottom margin
							// because the control bar no longer covers it.
							activity.level = 0;
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
							lp.setMargins(0, 0, 0, 50);
							lp.gravity = Gravity.BOTTOM;
							text_sub.setLayoutParams(lp);
							activity.isAllowPress = true;
			            }
			        }, 2000);
				} else {
					handler.postDelayed(this, 1000);
				}
			}
		};

		handler.postDelayed(r, 1000);
	}
	
	/**
	 * Only a call made while the controls are hidden (level 0) shows them and raises the subtitle
	 * to a 100 px bottom margin so the bar does not cover it; every call, shown or not, restarts
	 * the five-tick countdown read by autoHideVideoControl.
	 */
	public void showVideoControl(final BaseActivity activity, LinearLayout layout, TextView title, TextView text_sub) {
		if (activity.level == 0) {
			activity.level = 1;
			layout.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			lp.setMargins(0, 0, 0, 100);
			lp.gravity = Gravity.BOTTOM;
			text_sub.setLayoutParams(lp);
			activity.isControl = true;
		}
		activity.autoHide = 5;
	}
	
	public void animationLayout(final BaseActivity activity, final LinearLayout layout, final int anim) {
		Animation slideOutUp = AnimationUtils.loadAnimation(activity, anim);
		layout.setAnimation(slideOutUp);
	}
	
	/**
	 * Checks mobile, then Wi-Fi, then Ethernet and returns true as soon as one reports CONNECTED;
	 * a missing network type counts as not connected, and any exception is printed and yields
	 * false. The two overloads below repeat this for the other activity types.
	 */
	public boolean isNetworkOnline(BaseActivity activity) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
				else {
					netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
					if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
						status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}
	
	public boolean isNetworkOnline(MouseBaseActivity activity) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
				else {
					netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
					if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
						status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	public boolean isNetworkOnline(MouseBaseFragmentActivity activity) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
				else {
					netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
					if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
						status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}
	
	/**
	 * Builds a cancelable dialog with a fixed title, the given text and one close button whose
	 * click cancels it; the context must be able to host a dialog window.
	 */
	public void showMessage(Context context, String str_message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle(R.string.message);
		builder1.setMessage(str_message);
		builder1.setCancelable(true);
		builder1.setPositiveButton(
				R.string.close,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
}
