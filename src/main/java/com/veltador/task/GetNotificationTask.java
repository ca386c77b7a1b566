/*
 * Fetches a notification from the server and, when its status is "1", shows its HTML in the
 * activity's WebView. The WebView is made visible with JavaScript enabled and hides itself shortly
 * after the user touches it. Nothing is shown when the request fails or the status is anything
 * else; when offline, a toast is shown instead. The task has no progress dialog, and the
 * activity's layout must contain the webview view.
 */
package com.veltador.task;

import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.dao.NotificationDAO;
import com.veltador.entity.NotificationEntity;
import com.veltador.utils.Utils;

public class GetNotificationTask extends AsyncTask<Void, Integer, Void> {

    private NotificationEntity ne;
    private MouseBaseFragmentActivity activity;
    private String id;
    private Utils utils;

    public GetNotificationTask(MouseBaseFragmentActivity activity, String id) {
        this.activity = activity;
        utils = new Utils();
        this.id = id;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Void doInBackground(Void... params) {

        // Failures are printed and leave ne null, which onPostExecute treats as nothing to show.
        try {
            id="1";
            ne = NotificationDAO.Singleton.getNotification(id);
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

        if (utils.isNetworkOnline(activity)) {

            if (ne != null) {
                if (ne.getStatus().equals("1")) {
                    final WebView webview = (WebView) activity
                            .findViewById(R.id.webview);
                    webview.getSettings().setJavaScriptEnabled(true);

                    // The HTML is loaded from a string, with an empty base URL and an empty
                    // history URL.
                    webview.loadDataWithBaseURL("", ne.getData(), "text/html",
                            "UTF-8", "");

                    webview.setVisibility(View.VISIBLE);
                    webview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // On a touch-down the hide animation is set and the view is made GONE
                            // 2000 ms later. Returning false lets the WebView still receive the
                            // touch.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                Animation animation = AnimationUtils.loadAnimation(activity,
                                        R.anim.videocontrol_hidden_anim);
                                webview.setAnimation(animation);

                                webview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        webview.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                            return false;
                        }
                    });

                } else {
                    Log.i("GetNotification","Error");
                }
            }
        } else {
            Toast.makeText(activity, R.string.message_network_not_conntected,
                    Toast.LENGTH_LONG).show();
        }
    }
}
