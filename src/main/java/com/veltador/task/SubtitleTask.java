/*
 * Loads a subtitle list from a URL and keeps a TextView in step with video playback.
 * doInBackground parses the subtitles, then schedules a Timer that starts after 5 seconds and
 * fires every 300 ms. Each tick posts a UI-thread step that finds the latest subtitle whose start
 * time has passed and shows it, or clears the text once that entry's end time is behind the
 * playback position. The timer is held in the public static field autoUpdate, which each execution
 * overwrites.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.entity.SubtitleListEntity;
import com.veltador.lib.SubtitleParser;
import com.veltador.ui.MyVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class SubtitleTask extends AsyncTask<Void, Integer, Void> {
	private TextView text_sub;
	private String url_sub;
	private MouseBaseActivity parentActivity;
	private BaseActivity activity;
	private MyVideoView mVideoView;
	public static Timer autoUpdate;
	/**
	 * Index of the subtitle now on screen; it is -1 until one is shown, so the first matching
	 * entry always sets the text.
	 */
	private int currentSubtitle = -1;
	private SubtitleListEntity sle;

	public SubtitleTask(BaseActivity activity, MyVideoView video_view,
			TextView text_sub, String url_sub, MouseBaseActivity parentActivity) {
		this.activity = activity;
		this.parentActivity = parentActivity;
		this.text_sub = text_sub;
		this.url_sub = url_sub;
		this.mVideoView = video_view;
		text_sub.setText("");
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			sle = new SubtitleParser().playSubtitle(url_sub);
			autoUpdate = new Timer();
			autoUpdate.schedule(new TimerTask() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								int index = -1;
								float time = 0;
								time = mVideoView.getCurrentPosition() / 1000;
								if (time > 0) {
									// last subtitle whose start time has been reached
									for (int i = 0; i < sle.getSubtitle().size(); i++) {
										if (sle.getSubtitle().get(i).getTime() > time) {
											break;
										}
										index = i;
									}
									if (index >= 0) {
										if (index != currentSubtitle) {
											text_sub
													.setText(Html.fromHtml(sle.getSubtitle().get(index).getContent()));
											currentSubtitle = index;
										} else {
											// Clears the text only while the same entry stays
											// current past its end; a later entry is shown through
											// the index change instead.
											if (new SubtitleParser().toSeconds(sle.getSubtitle().get(index).getEnd()) < time) {
												text_sub.setText("");
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, 5000, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Void result) {
		
	}

}
