/*
 * Wires the player screen's controls to a MyVideoView: play/pause, 20-second skips, previous and
 * next episode, and popups for choosing an episode, a subtitle track or a quality. The constructor
 * copies the playback extras from the launching Bundle, then finds the views, then attaches the
 * listeners. The listeners use the view fields, so that order matters. Changing episode or quality
 * starts a new MouseMoviePlayerActivity with a rebuilt set of extras and finishes the current one.
 * Positions go to a resume database through saveTimetoDB, and the episode list is read from the
 * static MouseMainDetailActivity.array_mee.
 */
package com.veltador.utils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.activity.MouseMoviePlayerActivity;
import com.veltador.adapter.MouseEpisodeAdapter;
import com.veltador.dao.CheckValidTokenDAO;
import com.veltador.entity.GetLinkEntity;
import com.veltador.lib.AppPreferencesLib;
import com.veltador.resume.DatabaseTime;
import com.veltador.resume.SaveTime;
import com.veltador.task.SubtitleTask;
import com.veltador.ui.MyVideoView;

public class VideoControl {
	/* variable */
	private String link_play, link_play_hd, link_play_bk, sub_vn, sub_en, film_name, episode_index, userid, token;
	String ID;
	private String vip; // vip=1, unvip=0
	private int sub = 0; // select subtitles (0:VN, 1:EN, 2:OFF)
	private int standard = 0; // select movie Standard(0:HD 1:Full HD)
	/**
	 * Last player position in milliseconds, set by the button handlers just before saveTimetoDB
	 * runs; on the update path saveTimetoDB lowers it by a minute.
	 */
	int currentDuration;
	private Boolean isPlaying;

	private MyVideoView mVideoView;
	/**
	 * Replaced by each createDialogBox call, so it always holds the most recently built popup, and
	 * dismissDialog reaches only that one.
	 */
	private Dialog dialogLog;

	private BaseActivity activity;
	/* Layout */
	private LinearLayout layout_episode, layout_subtitle, layout_movie_standard;
	private ImageView img_prev, img_slow, img_play, img_fast, img_next, img_sound;
	private TextView text_movie_standard;

	// database for saving history
	DatabaseTime mDB;
	/**
	 * Starts the next-episode activity and backs the preferences write after the player activity
	 * has already been finished.
	 */
	private MouseBaseActivity parentActivity;

	public VideoControl(BaseActivity activity, MyVideoView mVideoView,
                        Bundle extras, MouseBaseActivity parentActivity) {
		this.activity = activity;
		this.parentActivity = parentActivity;
		this.mVideoView = mVideoView;
		/* Get data from BundleData */
		this.sub_vn = extras.getString("VN_SUBTITLE");
		this.sub_en = extras.getString("EN_SUBTITLE");
		this.film_name = extras.getString("FILM_NAME");
		this.episode_index = extras.getString("INDEX");
		this.link_play = extras.getString("VIDEO_URL");
		this.ID = extras.getString("ID");
		this.link_play_hd = extras.getString("VIDEO_URL_HD");
		this.link_play_bk = extras.getString("VIDEO_URL_BK");
		this.userid = extras.getString("USER_ID");
		this.token = extras.getString("TOKEN_APP");
		this.vip = extras.getString("VIP");

		// standard stays 0 when the 1080p extra is absent; only the exact string "1" selects Full
		// HD, and any other value selects HD.
		if (extras.getString("1080p") != null) {
			if (extras.getString("1080p").equals("1")) {
				this.standard = 1;
			} else {
				this.standard = 0;
			}
		}
		isPlaying = true;
		// VideoEvent attaches listeners to the view fields found here, so these two calls must
		// stay in this order.
		instanceObject(); // initial Object button
		VideoEvent();
	}

	/**
	 * Initial all object
	 */
	private void instanceObject() {
		// Any exception, such as a null subtitle string reaching equals, is printed and skips the
		// remaining visibility steps.
		try {
			img_prev = (ImageView) activity.findViewById(R.id.img_prev);
			img_slow = (ImageView) activity.findViewById(R.id.img_slow);
			img_play = (ImageView) activity.findViewById(R.id.img_play);
			img_fast = (ImageView) activity.findViewById(R.id.img_fast);
			img_next = (ImageView) activity.findViewById(R.id.img_next);
			img_sound = (ImageView) activity.findViewById(R.id.img_sound);

			layout_episode = (LinearLayout) activity.findViewById(R.id.layout_episode);
			layout_subtitle = (LinearLayout) activity.findViewById(R.id.layout_subtitle);
			layout_movie_standard = (LinearLayout) activity.findViewById(R.id.layout_movie_standard);

			text_movie_standard = (TextView) activity.findViewById(R.id.text_movie_standard);

			/* show or hidden control button (episode, subtitle, Movie Standard) */
			/* if this film has no episode list -> hidden the episode control */
			if (standard == 1) {
				text_movie_standard.setText(R.string.full_hd);
			} else {
				text_movie_standard.setText(R.string.m_hd);
			}
			// INVISIBLE keeps the episode control's space in the row, unlike the GONE used for the
			// subtitle control.
			if (MouseMainDetailActivity.array_mee.size() == 0) {
				layout_episode.setVisibility(View.INVISIBLE);
			}
			// The subtitle control is removed only when both languages are empty; one non-empty
			// track keeps it.
			if (sub_vn.equals("") && sub_en.equals("")) {
				layout_subtitle.setVisibility(View.GONE);
			}
			// The quality control is shown only when a non-empty HD link exists.
			if (this.link_play_hd == null || this.link_play_hd.equals("")) {
				layout_movie_standard.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * all Event clicks
	 */
	private void VideoEvent() {

		// VideoPause builds a fresh listener that decides from the player's live state rather than
		// from the isPlaying field.
		img_play.setOnClickListener(VideoPause());

		layout_subtitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				subtitleDialogLog();
			}
		});

		layout_movie_standard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				standardDialogLog();
			}
		});

		layout_episode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is captured before saving so the resume record matches where the
				// user left off; exceptions from the database or the dialog are swallowed.
				currentDuration = mVideoView.getCurrentPosition();
				try {
					saveTimetoDB();
					episodeDialogLog();
				} catch (Exception e) {
				}
			}
		});

		img_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentDuration = mVideoView.getCurrentPosition();
				// Moves one index forward in the episode list; an index past the end throws inside
				// PrevNextEvent and is swallowed there, so the tap does nothing.
				PrevNextEvent(true);
			}
		});

		img_prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentDuration = mVideoView.getCurrentPosition();
				PrevNextEvent(false);
			}
		});

		img_fast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// get duration and seek 20 seconds
				int seek = mVideoView.getCurrentPosition();
				// Example: at 3,590,000 ms of a 3,600,000 ms video, the target 3,610,000 is
				// clamped to 3,600,000.
				seek = seek + 20000;
				if (seek > mVideoView.getDuration())
					seek = mVideoView.getDuration();
				mVideoView.seekTo(seek);

				// Read again after seeking, so the field holds where the player actually landed
				// rather than the computed target.
				currentDuration = mVideoView.getCurrentPosition();
			}
		});

		img_slow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// get duration and backward (rewind) 20 seconds
				int seek = mVideoView.getCurrentPosition();
				// Clamped at zero: rewinding from 12,000 ms gives -8,000, which becomes 0.
				seek = seek - 20000;
				if (seek < 0)
					seek = 0;
				mVideoView.seekTo(seek);
				// save History
				currentDuration = mVideoView.getCurrentPosition();

                // save time to Database SqlLite
                saveTimetoDB();

			}
		});
	}

	/**
	 * Save the current position of the video, one minute back, to the resume database
	 */
	private void saveTimetoDB() {
		// Opened anew on each save and closed after it. Records are keyed by MouseMoviePlayerActivity.VIDEO_ID, not by
		// ID.
		mDB = new DatabaseTime(activity);
		mDB.createDatabase();
		mDB.open();
		boolean mCheck = mDB.checkVideoExists(MouseMoviePlayerActivity.VIDEO_ID);
		if (mCheck) {
			SaveTime st = mDB.getSaveTimeByVideoID(MouseMoviePlayerActivity.VIDEO_ID);
			// Only the update path rewinds by a minute: 125,000 ms is stored as 65,000, while
			// 45,000 is stored as is. A first insert keeps the exact position. The subtraction
			// also changes currentDuration itself.
			if (currentDuration > 60000) {
				currentDuration = currentDuration - (1 * 60 * 1000);
			}
			// Positions are stored as decimal strings, not numbers.
			String time = currentDuration + "";
			st.setTime(time);
			mDB.updateTime(st);
		} else {
			mDB.insertItem(MouseMoviePlayerActivity.VIDEO_ID, currentDuration + "");
		}
		mDB.close();
	}

	/**
	 * get new intent when user click prev, next Button
	 *
	 * @param isNext true for the next episode, false for the previous one
	 */
	private void PrevNextEvent(Boolean isNext) {
		// Needs episode_index to parse as an integer index into array_mee. A parse failure, an
		// index of -1 or past the end, or an empty link list throws before finish is called, so
		// the exception is swallowed and the current player keeps running.
		int size = MouseMainDetailActivity.array_mee.size();
		String link_play = "", epi_vn_sub = "", epi_en_sub = "", episodeId = "", episode = "";
		try {
			if (size > 0) {
				int nEpisode;
				// get next Index
				if (isNext == true) {
					nEpisode = Integer.parseInt(this.episode_index) + 1;
				} else {
					nEpisode = Integer.parseInt(this.episode_index) - 1;
				}
				// create new Name and Episode ID from next Index
				episode = " - " + MouseMainDetailActivity.array_mee.get(nEpisode).getName();
				episodeId = MouseMainDetailActivity.array_mee.get(nEpisode).getId();

				// request server with new Episode ID
				GetLinkEntity ge = CheckValidTokenDAO.Singleton.getLink("http://api.videoservice.example/getlink/movie_episode", episodeId, this.userid, this.token);

				// Get new Link Play for vip or unvip user
				if (vip.equals("1")) {
					link_play = MouseMainDetailActivity.array_mee.get(nEpisode).getLinkPlayVip().get(0).getMp3u8Link();
				} else { // unvip user
					link_play = MouseMainDetailActivity.array_mee.get(nEpisode).getLinkPlay().get(0).getMp3u8Link();
				}
				// new Subtitle
				epi_vn_sub = MouseMainDetailActivity.array_mee.get(nEpisode).getVNSubtitle();
				epi_en_sub = MouseMainDetailActivity.array_mee.get(nEpisode).getENSubtitle();

				// The current player is finished first, and the next one is started from
				// parentActivity.
				activity.finish(); // end current activity
				new AppPreferencesLib(parentActivity).savePrerollPlay("0"); // update preroll state
				// create Intent and start new Activity
				Intent intent = new Intent(activity, MouseMoviePlayerActivity.class);
				intent.putExtra("ID", MouseMainDetailActivity.array_mee.get(nEpisode).getId());
				// INDEX is written back as a string so the next player can repeat the +1/-1 step
				// from the new position.
				intent.putExtra("INDEX", String.valueOf(nEpisode));
				intent.putExtra("FILM_NAME", film_name);
				intent.putExtra("EPISODE", episode);
				intent.putExtra("VIDEO_URL", ge.getLinkPlay());
				intent.putExtra("VIDEO_URL_HD", ge.getLinkPlayHD());
				intent.putExtra("VIDEO_URL_BK", ge.getLinkPlayBK());
				intent.putExtra("VN_SUBTITLE", epi_vn_sub);
				intent.putExtra("EN_SUBTITLE", epi_en_sub);
				intent.putExtra("USER_ID", userid);
				intent.putExtra("TOKEN_APP", token);
				intent.putExtra("VIP", vip);
				parentActivity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Return OnClickListener when user click on Pause Button
	 *
	 * @return return OnClickListener
	 */
	private OnClickListener VideoPause() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice follows the player's own state, so a tap after playback has ended
				// calls start again.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					img_play.setImageResource(R.drawable.play); // change icon
					isPlaying = false;
				} else {
					mVideoView.start();
					img_play.setImageResource(R.drawable.pause); // change icon
					isPlaying = true;
				}
			}
		};
	}

	/**
	 * Dialog user can choose episode
	 */
	public void episodeDialogLog() {
		// The dialog is rebuilt on every open, so the grid reflects the current array_mee contents
		// and episode_index.
		createDialogBox(R.layout.mouse_episode_popup);
		getListEpisode();
		dialogLog.show();
	}

	/**
	 * Dialog user can choose movie standard
	 */
	private void standardDialogLog() {
		createDialogBox(R.layout.standard_popup);
		/* find some layout, textView ID */
		LinearLayout layout_720p = (LinearLayout) dialogLog.findViewById(R.id.layout_720p);
		LinearLayout layout_1080p = (LinearLayout) dialogLog.findViewById(R.id.layout_1080p);
		TextView text_720p = (TextView) dialogLog.findViewById(R.id.text_720p);
		TextView text_1080p = (TextView) dialogLog.findViewById(R.id.text_1080p);

		/* set resource when open Dialog */
		layout_720p.setBackgroundResource(R.drawable.movie_episode_background);
		layout_1080p.setBackgroundResource(R.drawable.movie_episode_background);
		text_720p.setTextColor(activity.getResources().getColor(R.color.base_color));
		text_1080p.setTextColor(activity.getResources().getColor(R.color.base_color));
		// standard 0 highlights the 720p row; any other value highlights 1080p.
		if (standard == 0) {
			layout_720p.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_720p.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			layout_1080p.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_1080p.setTextColor(activity.getResources().getColor(R.color.white));
		}
		layout_720p.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both quality rows restart the player with the same links and the current
				// position as SEEK_TO, the same ID and INDEX. Only "1080p" differs. EPISODE is
				// empty.
				standard = 0;
				int currentTime = mVideoView.getCurrentPosition();
				Intent intent = new Intent(activity, MouseMoviePlayerActivity.class);
				intent.putExtra("ID", ID);
				intent.putExtra("INDEX", episode_index);
				intent.putExtra("FILM_NAME", film_name);
				intent.putExtra("EPISODE", "");
				intent.putExtra("VIDEO_URL", link_play);
				intent.putExtra("VIDEO_URL_HD", link_play_hd);
				intent.putExtra("VIDEO_URL_BK", link_play_bk);
				intent.putExtra("VN_SUBTITLE", sub_vn);
				intent.putExtra("EN_SUBTITLE", sub_en);
				intent.putExtra("1080p", "0");
				intent.putExtra("USER_ID", userid);
				intent.putExtra("TOKEN_APP", token);
				intent.putExtra("SEEK_TO", String.valueOf(currentTime));
				intent.putExtra("VIP", vip);
				activity.startActivity(intent);
				activity.finish();
			}
		});

		layout_1080p.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only this instance sees the new value, since the activity is finished and the
				// next player gets its quality from the "1080p" extra.
				standard = 1;
				int currentTime = mVideoView.getCurrentPosition();
				Intent intent = new Intent(activity, MouseMoviePlayerActivity.class);
				intent.putExtra("ID", ID);
				intent.putExtra("INDEX", episode_index);
				intent.putExtra("FILM_NAME", film_name);
				intent.putExtra("EPISODE", "");
				intent.putExtra("VIDEO_URL", link_play);
				intent.putExtra("VIDEO_URL_HD", link_play_hd);
				intent.putExtra("VIDEO_URL_BK", link_play_bk);
				intent.putExtra("VN_SUBTITLE", sub_vn);
				intent.putExtra("EN_SUBTITLE", sub_en);
				intent.putExtra("1080p", "1");
				intent.putExtra("USER_ID", userid);
				intent.putExtra("TOKEN_APP", token);
				intent.putExtra("SEEK_TO", String.valueOf(currentTime));
				intent.putExtra("VIP", vip);
				activity.startActivity(intent);
				activity.finish();
			}
		});

		dialogLog.show();
	}

	/**
	 * Dialog user can choose subtitle
	 */
	private void subtitleDialogLog() {
		createDialogBox(R.layout.subtitle_popup);
		/* find some layout, textView ID */
		LinearLayout layout_vietnamese = (LinearLayout) dialogLog.findViewById(R.id.layout_vietnamese);
		LinearLayout layout_english = (LinearLayout) dialogLog.findViewById(R.id.layout_english);
		LinearLayout layout_off = (LinearLayout) dialogLog.findViewById(R.id.layout_off);

		TextView text_vietnamese = (TextView) dialogLog.findViewById(R.id.text_vietnamese);
		TextView text_english = (TextView) dialogLog.findViewById(R.id.text_english);
		TextView text_off = (TextView) dialogLog.findViewById(R.id.text_off);

		/* set resource when open Dialog */
		layout_vietnamese.setBackgroundResource(R.drawable.movie_episode_background);
		layout_english.setBackgroundResource(R.drawable.movie_episode_background);
		layout_off.setBackgroundResource(R.drawable.movie_episode_background);
		text_vietnamese.setTextColor(activity.getResources().getColor(R.color.base_color));
		text_english.setTextColor(activity.getResources().getColor(R.color.base_color));
		text_off.setTextColor(activity.getResources().getColor(R.color.base_color));

		/* get TextSub */
		final TextView text_sub = (TextView) activity.findViewById(R.id.text_sub);
		text_sub.setText("");

		/* Invisible Language if there is no Sub Vn or Sub En */
		if (sub_vn.equals("")) {
			layout_vietnamese.setVisibility(View.GONE);
		}
		if (sub_en.equals("")) {
			layout_english.setVisibility(View.GONE);
		}
		// sub keeps the last choice between openings because the field outlives each dialog, and
		// it starts at 0, so Vietnamese is marked on first open.
		if (sub == 0) {
			layout_vietnamese.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_vietnamese.setTextColor(activity.getResources().getColor(R.color.white));
		} else if (sub == 1) {
			layout_english.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_english.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			layout_off.setBackgroundResource(R.drawable.movie_selected_episode_background);
			text_off.setTextColor(activity.getResources().getColor(R.color.white));
		}

		layout_vietnamese.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel subtitle auto Task
				SubtitleTask.autoUpdate.cancel();
				sub = 0;
				// The task gets the chosen subtitle source string and the caption view it writes
				// into.
				SubtitleTask mTask = new SubtitleTask(activity, mVideoView, text_sub, sub_vn, parentActivity);
				mTask.execute();
				dialogLog.dismiss();
			}
		});

		layout_english.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel subtitle auto Task
				SubtitleTask.autoUpdate.cancel();
				sub = 1;
				// start the task with the English subtitle
				SubtitleTask mTask = new SubtitleTask(activity, mVideoView, text_sub, sub_en, parentActivity);
				mTask.execute();
				dialogLog.dismiss();
			}
		});
		layout_off.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel subtitle auto Task
				SubtitleTask.autoUpdate.cancel();
				// Off only cancels the running updates and starts no new task.
				sub = 2;
				dialogLog.dismiss();
			}
		});

		dialogLog.show();
	}

	/**
	 * Create Dialog Configuration
	 *
	 * @param layout content layout of the dialog
	 */
	private void createDialogBox(int layout) {
		// A new Dialog is made on each call and the previous one is not dismissed here.
		dialogLog = new Dialog(activity);
		@SuppressWarnings("unused")
		Window dialogWindow = dialogLog.getWindow();
		dialogLog.setCanceledOnTouchOutside(true);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		dialogLog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogLog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialogLog.setContentView(layout);
	}

	/**
	 * Fill the episode grid of the dialog
	 */
	private void getListEpisode() {
		GridView gridview_episode = (GridView) dialogLog.findViewById(R.id.gridview_episode);
		// The adapter receives the shared static list itself plus the current index and user
		// fields; this class adds no click handling to the grid.
		gridview_episode.setAdapter(new MouseEpisodeAdapter(activity,
				MouseMainDetailActivity.array_mee,
				episode_index, userid, token, vip,
				film_name, parentActivity));
	}

	/**
	 * dismiss if is showing
	 */
	public void dismissDialog() {
		// dialogLog stays null until the first popup is opened.
		if (dialogLog != null) {
			dialogLog.dismiss();
		}
	}
}
