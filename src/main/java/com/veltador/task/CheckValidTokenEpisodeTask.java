/*
 * Checks the user's token, fetches playback links for one episode and opens the player. The outer
 * task calls CheckToken in the background, and its onPostExecute adjusts vip or token from the
 * returned status. It then starts the inner GetLinkTask. GetLinkTask reads those same outer
 * fields, requests links from an endpoint chosen by activity.menu and builds the player intent.
 * Both tasks store their progress dialog in the one outer field. When the token check returns
 * null, nothing further happens.
 */
package com.veltador.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.HomeActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseMoviePlayerActivity;
import com.veltador.dao.CheckValidTokenDAO;
import com.veltador.entity.CheckValidTokenEntity;
import com.veltador.entity.GetLinkEntity;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.utils.Utils;

public class CheckValidTokenEpisodeTask extends AsyncTask<Void, Integer, Void> {
    private MouseBaseActivity activity;

    private ProgressDialog progressDialog;
    private CheckValidTokenEntity ce;
    private String user_id;
    private String token;
    private MovieEpisodeEntity mee;
    private int index;
    private String epi;
    private String vip;
    private String film_title;
    private Utils utils;

    public CheckValidTokenEpisodeTask(MouseBaseActivity activity, MovieEpisodeEntity mee, int index, String epi, String user_id, String token, String vip, String film_title) {
        super();
        this.activity = activity;
        this.user_id = user_id;
        this.token = token;
        this.mee = mee;
        this.index = index;
        this.epi = epi;
        this.vip = vip;
        this.film_title = film_title;
        utils=new Utils();
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        ce = CheckValidTokenDAO.Singleton.CheckToken(user_id, token);
        return null;
    }

    public void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Dismissed first so the dialog closes even if a status check below throws; the catch
            // only prints.
            progressDialog.dismiss();
            if (ce != null) {
                // Status "0" and "2" force non-VIP and "1" forces VIP; "3" swaps in the new token
                // and leaves vip unchanged; any other value keeps both as passed in. A null status
                // throws here, and the link fetch is never started.
                if (ce.getUserStatus().equals("0")) {
                    vip = "0";

                } else if (ce.getUserStatus().equals("1")) {
                    vip = "1";

                } else if (ce.getUserStatus().equals("2")) {
                    vip = "0";

                } else if (ce.getUserStatus().equals("3")) {
                    token = ce.getNewToken();
                }
                // Runs after the updates above, so the link request and the player intent use the
                // adjusted vip and token.
                new GetLinkTask(activity).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class so it can read the outer task's episode, index, title, user id, token and vip
     * fields.
     */
    private class GetLinkTask extends AsyncTask<Void, Integer, Void> {
        private MouseBaseActivity activity;
        private GetLinkEntity ge;

        GetLinkTask(MouseBaseActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            // Replaces the outer dialog reference with a new one; the previous dialog was already
            // dismissed in the outer onPostExecute.
            progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                String lk = "";
                // A menu value of 3 selects the show endpoint, any other the movie endpoint; both
                // take the same parameters.
                if (activity.menu == 3) {
                    lk = "http://api.streaming.example/getlink/show_episode";
                } else {
                    lk = "http://api.streaming.example/getlink/movie_episode";
                }
                // An exception leaves ge null, and onPostExecute then skips playback and only
                // dismisses the dialog.
                ge = CheckValidTokenDAO.Singleton.getLink(lk, mee.getId(), user_id, token);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        public void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            if (ge != null) {
                PlayVideo(ge.getLinkPlay(), ge.getLinkPlayBK());
            }
            progressDialog.dismiss();
        }


        private void PlayVideo(String link, String linkBK) {
            // With no network only a toast is shown, and the fetched links are dropped.
            if (utils.isNetworkOnline(activity)) {
                Intent intent = new Intent(activity, MouseMoviePlayerActivity.class);
                // INDEX is sent as a string, and EPISODE gets a leading space before the episode
                // label.
                intent.putExtra("INDEX", String.valueOf(index));
                intent.putExtra("FILM_NAME", film_title);
                intent.putExtra("EPISODE", " " + epi);
                if (vip.equals("1")) {
                    intent.putExtra("VIDEO_URL", link);
                    intent.putExtra("VIDEO_URL_BK", linkBK);
                } else {
                    intent.putExtra("VIDEO_URL", link);
                    intent.putExtra("VIDEO_URL_BK", linkBK);
                }
                // An HD link is added only when the episode has more than one VIP link and the
                // user is VIP; otherwise the extra is an empty string, so it is always present.
                if (mee.getLinkPlayVip().size() > 1) {
                    if (vip.equals("1")) {
                        intent.putExtra("VIDEO_URL_HD", ge.getLinkPlayHD());
                    } else {
                        intent.putExtra("VIDEO_URL_HD", "");
                    }
                } else {
                    intent.putExtra("VIDEO_URL_HD", "");
                }
                intent.putExtra("ID", mee.getId());
                intent.putExtra("VN_SUBTITLE", mee.getVNSubtitle());
                intent.putExtra("EN_SUBTITLE", mee.getENSubtitle());
                intent.putExtra("USER_ID", user_id);
                // This may be the refreshed token from status "3" rather than the one passed to
                // the constructor.
                intent.putExtra("TOKEN_APP", token);
                intent.putExtra("VIP", vip);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.message_network_not_conntected, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Shows a cancelable alert whose close button returns to HomeActivity and finishes the
         * current activity.
         */
        private void showMessage(String str_message) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setTitle(R.string.message);
            builder1.setMessage(str_message);
            builder1.setCancelable(true);
            builder1.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // If HomeActivity is already in the task, the activities above it are closed
                    // and it is brought to the front.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }


    }
}
