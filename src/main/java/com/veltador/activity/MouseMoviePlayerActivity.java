/*
 * Plays one film or episode full screen from URLs passed in the launching intent, with an optional
 * VAST preroll ad, resume from a saved position, a backup stream on error, and subtitles. onCreate
 * reads the extras in loadDefaulData, which opens the position database through getTimeFromDB: a
 * saved position above 10 seconds asks whether to resume, a smaller one starts playback at once,
 * and no record sends playback through loadPreroll. A finished preroll (ADS_COMPLETION broadcast)
 * or a VAST error leads back to startPlayMovie. That method wires the video view, the seek bar and
 * a timer; back press and seek stops write the position to the database.
 */
package com.veltador.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.dao.GetPrerollDAO;
import com.veltador.lib.AppPreferencesLib;
import com.veltador.lib.FileHelper;
import com.veltador.resume.DatabaseTime;
import com.veltador.resume.SaveTime;
import com.veltador.task.SubtitleTask;
import com.veltador.ui.MyVideoView;
import com.veltador.utils.AppContext;
import com.veltador.utils.Utils;
import com.veltador.utils.VideoControl;

import java.util.Timer;
import java.util.TimerTask;

import org.nexage.sourcekit.vast.VASTPlayer;

public class MouseMoviePlayerActivity extends BaseActivity {
    private static final String TAG = "MouseMoviePlayer";
    private BaseActivity activity = this;
    private Bundle extras;
    /**
     * vip is compared with "1" in loadPreroll, and that value skips the preroll; vn_sub and en_sub
     * are read in startPlayMovie and must be non-null strings by the time onPrepared compares them
     * with "".
     */
    private String index, vn_sub, en_sub, userid, token, vip, film_name; // vip: 1=>vip
    /**
     * Playback position in milliseconds. It holds the saved position, the SEEK_TO value or a
     * seek-bar position, and it is both the start point for startPlayMovie and the value written
     * by insertTimeToDB.
     */
    public int currentDuration = 0;
    /**
     * Stays -1 when the INDEX extra is an empty string; otherwise it holds the parsed index.
     */
    private int nEpisode = -1; // so tap
    /**
     * Milliseconds from the SEEK_TO extra, 0 when that extra is absent. It is used only when the
     * database has no record for this video.
     */
    private int seek_to = 0;
    private Utils utils;
    private ProgressBar progressBar;
    private LinearLayout layout_player;
    private TextView text_debug, text_film_title, text_sub, text_current_time, text_duration_time;
    private SeekBar seek_bar;
    private AudioManager audio;
    String episode;
    /**
     * Static and mirrored into AppPreferencesLib, so the count of prerolls started survives across
     * instances and restarts. loadPreroll compares it with totalPreroll.
     */
    private static int countPreroll = 0;
    /**
     * With a value of 1, a preroll is requested only while the stored count is 0.
     */
    private int totalPreroll = 1;// Number of preroll advertisement
    private VideoControl mVideoControl;
    private MyVideoView mVideoView;
    public String ID;
    private int currentDuration_resume = 0;
    /**
     * Primary stream URL, chosen between VIDEO_URL and VIDEO_URL_HD. pathBk is the backup URL
     * tried after the first playback error.
     */
    String path = "";
    String pathBk = "";
    /**
     * Set on the first playback error and never cleared, so only the first error switches to
     * pathBk; every later error schedules a retry of path.
     */
    boolean isBackup = false;
    /**
     * While true, the timer leaves the seek bar and time labels alone, so a drag in progress is
     * not overwritten.
     */
    Boolean isPause = false;

    /**
     * Opened in getTimeFromDB and closed in onBackPressed and onDestroy; insertTimeToDB relies on
     * it being open.
     */
    DatabaseTime mDB;
    /**
     * True when getTimeFromDB found a saved record for ID. onCreate uses it to decide whether
     * playback still has to be started through the preroll.
     */
    boolean mCheck;
    VASTPlayer newPlayer;
    /**
     * Static copy of ID, set in loadDefaulData, so it keeps the last opened video's value across
     * instances.
     */
    public static String VIDEO_ID = "";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        extras = getIntent().getExtras();
        setContentView(R.layout.mouse_player);

        mVideoView = (MyVideoView) findViewById(R.id.surface_view);
        // hide navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        AppPreferencesLib appPreferencesLib = new AppPreferencesLib(this);
        String sTotalPrerollPlay = appPreferencesLib.getPrerollPlay();
        try {
            // A missing or non-numeric stored value gives a count of 0, which allows a preroll
            // again.
            countPreroll = Integer.parseInt(sTotalPrerollPlay);
        } catch (Exception ex) {
            countPreroll = 0;
        }
        // The receiver has to be registered before loadPreroll can start an ad, because
        // ADS_COMPLETION is what starts the movie after it.
        registerReceiver();
        // loadDefaulData already consults the database, so playback may start or the resume dialog
        // may appear before the next line runs.
        loadDefaulData();
        mVideoControl = new VideoControl(activity, mVideoView, extras, AppContext.getInstance().getActivity());

        // When getTimeFromDB found no saved record, playback starts here, through the preroll and
        // at SEEK_TO when the quality was switched. Otherwise getTimeFromDB has already started
        // playback or shown the resume dialog.
        if (!mCheck) {
            currentDuration = seek_to;
            loadPreroll();
        }
    }

    private void loadPreroll() {
        try {
            // vip must be non-null here; a null throws, and the catch below starts the movie
            // without an ad.
            if (vip.equals("1")) {
                startPlayMovie();// Don't have Preroll
            } else {
                // Example with totalPreroll 1: a stored count of 0 becomes 1, is saved as "1", and
                // the VAST content is fetched. If vastError then calls this method again, 1 < 1 is
                // false and the movie starts directly.
                if (countPreroll < totalPreroll) {
                    countPreroll++;
                    AppPreferencesLib appPreferencesLib = new AppPreferencesLib(this);
                    // The count is saved before the ad is fetched, so an ad that fails or is left
                    // unwatched still counts as shown.
                    appPreferencesLib.savePrerollPlay("" + countPreroll);
                    String urlPreroll = GetPrerollDAO.Singleton.getPreroll();
                    GetVASTContentTask getVastTask = new GetVASTContentTask(urlPreroll);
                    getVastTask.execute();
                } else {
                    startPlayMovie();
                }
            }
        } catch (Exception ex) {
            // Any failure while preparing the ad, such as a failure to get the preroll URL, falls
            // through to plain playback.
            startPlayMovie();
        }
    }

    private void loadDefaulData() {
        utils = new Utils();
        // Only a "1080p" extra equal to "1" selects the HD URL; any other value, or none, uses
        // VIDEO_URL.
        if (extras.getString("1080p") != null) {
            if (extras.getString("1080p").equals("1")) {
                path = extras.getString("VIDEO_URL_HD");
            } else {
                path = extras.getString("VIDEO_URL");
            }
        } else {
            path = extras.getString("VIDEO_URL");
        }

        if (extras.getString("SEEK_TO") != null) {
            // A SEEK_TO value that is not an integer throws NumberFormatException out of onCreate.
            seek_to = Integer.parseInt(extras.getString("SEEK_TO"));
        }

        film_name = extras.getString("FILM_NAME");
        episode = extras.getString("EPISODE");
        vip = extras.getString("VIP");
        index = extras.getString("INDEX");
        // INDEX must be present, since a null throws here; an empty string leaves nEpisode at -1.
        if (!index.equals("")) {
            nEpisode = Integer.parseInt(index);
        }

        userid = extras.getString("USER_ID");
        token = extras.getString("TOKEN_APP");
        pathBk = extras.getString("VIDEO_URL_BK");
        ID = extras.getString("ID");
        VIDEO_ID = ID;
        Log.wtf("ID=", ID);
        // Must run last, after ID, film_name and episode are set, because it uses ID as the lookup
        // key and may build the dialog title or start playback.
        getTimeFromDB();
    }

    /*
     * Insert or update time to database
     */
    public void insertTimeToDB() {
        // Queries again instead of using the field mCheck, because a row may have been created
        // after launch, for example by an earlier seek in this session.
        boolean mCheck = mDB.checkVideoExists(ID);
        if (mCheck) {// Item exists
            SaveTime saveTime = mDB.getSaveTimeByVideoID(ID);
            // Positions are stored as decimal strings of milliseconds, so 62000 is saved as
            // "62000" and parsed back with Integer.parseInt in getTimeFromDB.
            saveTime.setTime(currentDuration + ""); // update time in the
            // database
            mDB.updateTime(saveTime);
            Log.wtf("update", saveTime.toString());
        } else {// create new item
            mDB.insertItem(ID, currentDuration + "");
            Log.wtf("insert", ID + " ,  " + currentDuration);
        }
    }

    /*
     * Get saved position (milliseconds) from database
     */
    public int getTimeFromDB() {
        // The database is opened here and kept in mDB for insertTimeToDB. onBackPressed and
        // onDestroy close it.
        mDB = new DatabaseTime(activity);
        mDB.createDatabase();
        mDB.open();
        // The results go to currentDuration and mCheck; the int return value is always 0.
        mCheck = mDB.checkVideoExists(ID);
        if (mCheck) {
            SaveTime saveTime = mDB.getSaveTimeByVideoID(ID);
            // A stored time that is not an integer throws NumberFormatException here.
            currentDuration = Integer.parseInt(saveTime.getTime().toString());
            Log.wtf("gettime", saveTime.toString());
            // Example: a saved 45000 ms (45 s) is over 10000, so the dialog asks first. A saved
            // 8000 starts playback immediately at 8 seconds, with no preroll in either case.
            if (mCheck && currentDuration > 10000) {
                showDialogResumeVideo(activity, film_name + episode,
                        "Bạn đã xem phim này trước đây, bạn muốn xem tiếp hay xem lại từ đầu?");
            } else {
                startPlayMovie();
            }
        } else {
            // With no record, playback is left to onCreate, which replaces this 0 with seek_to and
            // goes through the preroll.
            currentDuration = 0;
            Log.wtf("non", "" + currentDuration);
        }
        return 0;
    }

    public void showDialogResumeVideo_Chap(Context context, String title, String message) {
        // Builds the same popup as showDialogResumeVideo, but the cancel button resets
        // currentDuration_resume rather than currentDuration. startPlayMovie seeks by
        // currentDuration, so both buttons start from the same position.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationRightLeft;

        dialog.show();
        TextView textpopup_title = (TextView) dialog.findViewById(R.id.textpopup_title);
        TextView tv = (TextView) dialog.findViewById(R.id.textpopup);
        tv.setText(message);
        textpopup_title.setText(title);
        dialog.findViewById(R.id.img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayMovie();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                currentDuration_resume = 0;
                startPlayMovie();
            }
        });
    }

    public void showDialogVideoError(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationRightLeft;
        dialog.show();
        TextView textpopup_title = (TextView) dialog.findViewById(R.id.textpopup_title);
        TextView tv = (TextView) dialog.findViewById(R.id.textpopup);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        // Only the OK button stays visible, and it closes the player; there is no way to keep
        // watching from this dialog.
        img_cancel.setVisibility(View.GONE);
        tv.setText(message);
        textpopup_title.setText(title);
        dialog.findViewById(R.id.img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }

    public void showDialogResumeVideo(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationRightLeft;
        dialog.show();
        TextView textpopup_title = (TextView) dialog.findViewById(R.id.textpopup_title);
        TextView tv = (TextView) dialog.findViewById(R.id.textpopup);
        tv.setText(message);
        textpopup_title.setText(title);
        dialog.findViewById(R.id.img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK keeps currentDuration as loaded from the database, so startPlayMovie seeks to
                // the saved position.
                startPlayMovie();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel clears the position first, so startPlayMovie skips the seek and plays
                // from the start.
                currentDuration = 0;
                startPlayMovie();
            }
        });
    }

    /**
     * Can run more than once per instance: after the resume dialog, after the ADS_COMPLETION
     * broadcast, or from loadPreroll. Each run rebinds the views and replaces every listener. Any
     * exception in setup is caught and only printed, so playback may silently fail to start.
     */
    private void startPlayMovie() {
        try {
            layout_player = (LinearLayout) findViewById(R.id.layout_player);
            text_film_title = (TextView) findViewById(R.id.text_film_title);
            text_sub = (TextView) findViewById(R.id.text_sub);
            text_current_time = (TextView) findViewById(R.id.text_current_time);
            text_duration_time = (TextView) findViewById(R.id.text_duration_time);
            text_debug = (TextView) findViewById(R.id.text_debug);
            seek_bar = (SeekBar) findViewById(R.id.seek_bar);

            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            vn_sub = extras.getString("VN_SUBTITLE");
            en_sub = extras.getString("EN_SUBTITLE");
            text_film_title.setText(film_name + episode);

            // Tracker
            sendTracker("Player Movie");
            sendEventTracker("Movie", "Watch", film_name + " " + episode);

            audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            Log.wtf("path=", path);
            // A null or empty path shows the error dialog, but setup goes on below, so listeners
            // are still attached to a view with no source.
            if (path != null && !path.equalsIgnoreCase("")) {
                mVideoView.setVideoPath(path);
            } else {
                showDialogVideoError(activity, "Lỗi",
                        "Tập phim bị lỗi. Chân thành xin lỗi bạn vì sự bất tiện này!");
            }
            mVideoView.requestFocus();

            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(mVideoView);
            // A zero position skips the seek, which is how a restart from the beginning is
            // expressed.
            if (currentDuration != 0) {
                mVideoView.seekTo(currentDuration);
                Log.wtf("currentDuration_resume=", currentDuration_resume + "");
            }
            // The bar works in percent from 0 to 100, matching getProgressPercentage and
            // progressToTimer.
            seek_bar.setMax(100);
            mVideoView.start();
            // The listener is set after start() because preparation of the new path completes
            // later and calls back here. It is called again for every new path set by the error
            // handler, which restarts the subtitle task and the timer.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    mVideoView.start();
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer arg0, int percent) {

                        }
                    });

                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The spinner follows the player's buffering start and end events;
                            // returning false lets the player handle these events too.
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                progressBar.setVisibility(View.VISIBLE);
                            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });

                    // The Vietnamese track wins when both are set; the English track is used only
                    // when the Vietnamese one is empty, and no task runs when both are empty.
                    if (!vn_sub.equals("")) {
                        SubtitleTask subTask = new SubtitleTask(activity, mVideoView, text_sub, vn_sub, AppContext
                                .getInstance().getActivity());
                        subTask.execute();
                    } else if (!en_sub.equals("")) {
                        SubtitleTask subTask = new SubtitleTask(activity, mVideoView, text_sub, en_sub, AppContext
                                .getInstance().getActivity());
                        subTask.execute();
                    }
                    utils.autoHideVideoControl(activity, layout_player, text_sub, text_film_title,
                            R.anim.videocontrol_hidden_anim);
                    // Starts the progress timer only once the player is prepared, so the duration
                    // is available.
                    runnableCurrentTime();
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mp, int what, int extra) {

                    // First error: reset the failed player and switch to the backup URL at once.
                    // Later errors: show the spinner and retry the primary URL after 10 seconds.
                    if (!isBackup) {
                        isBackup = true;
                        mp.reset();
                        mVideoView.setVideoPath(pathBk);
                        mVideoView.start();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                mp.reset();
                                mVideoView.setVideoPath(path);
                                mVideoView.start();
                            }
                        };
                        handler.postDelayed(r, 10000);
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and does not call the completion listener.
                    return true;
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the initial press counts; the listener returns true, so the view
                    // consumes the whole gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (level == 0) {
                            utils.autoHideVideoControl(activity, layout_player, text_sub, text_film_title,
                                    R.anim.videocontrol_hidden_anim);
                        }
                        utils.showVideoControl(activity, layout_player, text_film_title, text_sub);
                    }
                    return true;
                }
            });
            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every progress change, from the timer or from the user, writes this value to
                    // the inherited autoHide field.
                    activity.autoHide = 1005;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops timer updates while the user drags, so the thumb is not pulled back to
                    // the current playback position.
                    isPause = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The position comes from the bar's 0 to 100 progress and the stream duration;
                    // see progressToTimer for a worked example.
                    int currentPosition = progressToTimer(seek_bar.getProgress(), mVideoView.getDuration());
                    mVideoView.seekTo(currentPosition);
                    currentDuration = currentPosition;
                    // Each seek is saved at once, so a later launch resumes from the last seek
                    // even if the app is killed without a back press.
                    insertTimeToDB();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            isPause = false;
                        }
                    };
                    // isPause stays true for 2 more seconds, so the timer does not redraw the bar
                    // from a playback position the seek has not yet updated.
                    handler.postDelayed(r, 2000);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the low-profile, hidden-navigation flags again after 300 ms on the main thread.
     */
    private void runnableInstance() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                // hide navigation bar
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        };
        handler.postDelayed(r, 300);
    }
    // Current time
    private Timer timerCurrent;

    private void runnableCurrentTime() {
        /** updata current time **/
        // Each prepare, a retry's too, starts the updater again, so the previous timer stops first.
        if (timerCurrent != null) {
            timerCurrent.cancel();
        }
        // The first tick comes after 1000 ms and then every 800 ms. Ticks run on the Timer's own
        // thread, so each one moves its view work to the UI thread.
        timerCurrent = new Timer();
        timerCurrent.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (isPause) {

                            } else {
                                 // A duration of 0 or less means the length is not yet known, and
                                 // the tick changes nothing.
                                 if (mVideoView.getDuration() > 0) {
                                int currentTime = mVideoView.getCurrentPosition() / 1000;
                                seek_bar.setProgress(getProgressPercentage(mVideoView.getCurrentPosition(),
                                        mVideoView.getDuration()));
                                text_current_time.setText(utils.getTimeFormat(currentTime));
                                text_duration_time.setText(utils.getTimeFormat(mVideoView.getDuration() / 1000));
                            }
                            }
                        } catch (Exception e) {
                            Log.e("runnableCurrentTime", "Error parsing data " + e.toString());
                        }
                    }
                });
            }
        }, 1000, 800);
    }

    /*
     * Calculating progress percentage seekBar
     */
    private int getProgressPercentage(long currentDuration, long totalDuration) {
        // Works in whole seconds: 30500 ms of 120900 ms gives 30 of 120 seconds, so 25 percent.
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        // intValue truncates toward zero, so 99.9 shows as 99.
        return percentage.intValue();
    }

    /*
     * Convert seekBar progress to a position in milliseconds
     */
    private int progressToTimer(int progress, int totalDuration) {
        int total;
        // Also truncates to whole seconds. Example: progress 50 of a 125500 ms stream gives 125 s
        // times 0.5, so 62.5, cut to 62, which is 62000 ms.
        totalDuration = totalDuration / 1000;
        double percent = ((double) progress / 100);
        total = ((int) (totalDuration * percent)) * 1000;
        return total;
    }

    @Override
    public void onBackPressed() {
        // Reads the live position rather than the last saved value, so the resume point is where
        // playback stood at the moment of back.
        currentDuration = mVideoView.getCurrentPosition();
        if (currentDuration != 0) {
            insertTimeToDB();
        }
        // The database is closed before super.onBackPressed; onDestroy closes it again through its
        // own null check.
        mDB.close();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // the catch keeps the rest of the teardown running.
            unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (mVideoControl != null)
                mVideoControl.dismissDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cancelling the timer stops the ticks from posting view updates after the activity is
        // gone.
        if (timerCurrent != null) {
            timerCurrent.cancel();
        }
        if (mDB != null) {
            mDB.close();
        }
        super.onDestroy();
    }

    private void registerReceiver() {
        try {
            IntentFilter filterAds = new IntentFilter("ADS_COMPLETION");
            registerReceiver(receiver, filterAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the film once the preroll player broadcasts ADS_COMPLETION. It also increments the
     * static count in memory only; the saved preference keeps the value written in loadPreroll.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intentAction) {
            String action = intentAction.getAction();
            if (action.equalsIgnoreCase("ADS_COMPLETION")) {
                countPreroll++;
                startPlayMovie();
            }
        }
    };

    /**
     * Fetches the VAST document for the preroll off the main thread and hands it to a VASTPlayer
     * on the main thread. vastXMLContent is shared between the two phases.
     */
    private class GetVASTContentTask extends AsyncTask<Void, Integer, Void> {
        private String url;
        String vastXMLContent;

        public GetVASTContentTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Network I/O, so it has to stay in doInBackground; onPostExecute is the only
                // place that reads the result.
                vastXMLContent = FileHelper.getFileContentURL(url);
                // A built-in VAST document replaces the fetched content in this branch. An
                // exception leaves vastXMLContent as it was, possibly null, which onPostExecute
                // treats as having no ad.
                if (vastXMLContent == "") {
                    vastXMLContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" version=\"2.0\" xsi:noNamespaceSchemaLocation=\"http://blueserving.com/xsd/vast.xsd\"><Ad id=\"381\"><InLine><AdSystem version=\"2.0\">EPOM</AdSystem><AdTitle>EPOM - 381</AdTitle><Error><![CDATA[http://blueserving.com/no-impression.gif?p=521&ch=&l=VN&h=250453fefe09e4851700b8be546e083b&s=9f0112b1b140b7dfc58d34c03ea2430b]]></Error><Impression><![CDATA[http://blueserving.com/impression.gif?b=381&p=521&ch=&c=106&l=VN&h=88476a147eb45105e3930f68d2eadc7e&s=9f0112b1b140b7dfc58d34c03ea2430b&t=1416992143348]]></Impression><Impression><![CDATA[http://b.scorecardresearch.com/p?c1=8&c2=18296059&c3=1300&c15=&cv=2.0&cj=1]]></Impression><Creatives><Creative><Linear><Duration>00:00:15.59</Duration><VideoClicks><ClickThrough><![CDATA[http://blueserving.com/cr?b=381&p=521&ch=&c=106&l=VN&h=88476a147eb45105e3930f68d2eadc7e&t=1416992143348&u=https%3A%2F%2Fdocs.google.com%2Fforms%2Fd%2F1ptE62nbmcK9VB8Mw1NQ0dDMlaj9lZYxUdS3_Ioryip0%2Fviewform%3Fc%3D0%26w%3D1]]></ClickThrough></VideoClicks><TrackingEvents><Tracking event=\"start\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|fe0584a96c665e9a150aad8c3f2ad60d-368-106]]></Tracking><Tracking event=\"firstQuartile\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|d03ff4e0d1e3c2956f1b1d28a2eb2ca6-369-106]]></Tracking><Tracking event=\"midpoint\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|0d312bd300ce6c00603ffcf547bf86de-370-106]]></Tracking><Tracking event=\"thirdQuartile\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|a5460f6edbfcd45f7e4be415ef85d1cf-371-106]]></Tracking><Tracking event=\"complete\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|39be74d992c5936e7047f69fe4bf14cb-372-106]]></Tracking><Tracking event=\"creativeView\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|85f06ea1ff01e3df3539fddc6e7d3cb9-373-106]]></Tracking><Tracking event=\"mute\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|9ab39710a9e3fc7cc93a18ec514f71f4-374-106]]></Tracking><Tracking event=\"unmute\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|68c7af5afc2fa45b512221a6daac7b59-375-106]]></Tracking><Tracking event=\"pause\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|7a4ac589b3fd55785e7165cc713dc360-376-106]]></Tracking><Tracking event=\"resume\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|e5c5b6edace7f074b7a76bddbab17beb-377-106]]></Tracking><Tracking event=\"fullscreen\"><![CDATA[http://blueserving.com/at?subId=NTIxfDM4MXxWTnwzfDN8fA|387fa882d07d893c5d63f90c0829d167-378-106]]></Tracking></TrackingEvents><MediaFiles><MediaFile bitrate=\"579\" delivery=\"progressive\" height=\"480\" maintainAspectRatio=\"true\" scalable=\"true\" type=\"video/mp4\" width=\"854\"><![CDATA[http://cdn.blueseed.tv/vod/2014/11/Viber_15s.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null or empty content builds no player; nothing here starts the movie in that case.
            if (!TextUtils.isEmpty(vastXMLContent)) {
                newPlayer = new VASTPlayer(activity, new VASTPlayer.VASTPlayerListener() {

                    @Override
                    public void vastReady() {
                        // Default title used when the ad has no title, or when reading it throws.
                        String vastTitle = "Android preroll";
                        try {
                            if (newPlayer.getVastModel().getAdTitle() != null)
                                vastTitle = newPlayer.getVastModel().getAdTitle();
                        } catch (Exception ex) {
                        }
                        sendEventTracker("Preroll", "View", vastTitle);
                        // The ad plays in the VAST player; the movie waits for the ADS_COMPLETION
                        // broadcast handled by the receiver.
                        newPlayer.play();
                    }

                    @Override
                    public void vastError(int error) {
                        String message = "Unable to play VAST Document: Error: " + error;
                        sendEventTracker("Preroll", "Miss", url);
                        // The count was already raised before the fetch, so with totalPreroll 1
                        // this call goes straight to startPlayMovie instead of fetching another
                        // ad.
                        loadPreroll();
                    }
                });
                // Parsing and media preparation end in either vastReady or vastError.
                newPlayer.loadVideoWithData(vastXMLContent);
            }
        }
    }
}
