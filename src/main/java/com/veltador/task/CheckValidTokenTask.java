/*
 * Checks the user's token with the server before a movie plays, then fetches the play links and
 * opens the player. The outer task shows a progress dialog and runs the token check off the UI
 * thread. Back on the UI thread it applies the returned status to the vip and token fields, then
 * starts the inner GetLinkTask. GetLinkTask reads those same fields together with the movie, index
 * and episode, and reuses the outer progressDialog field for its own dialog. Playback only happens
 * when both server calls return a result; a null result from either ends the chain once the dialog
 * is closed.
 */
package com.veltador.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.appbox.veltador.R;
import com.veltador.activity.HomeActivity;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.activity.MouseMoviePlayerActivity;
import com.veltador.dao.CheckValidTokenDAO;
import com.veltador.entity.CheckValidTokenEntity;
import com.veltador.entity.GetLinkEntity;
import com.veltador.entity.MovieDetailEntity;
import com.veltador.utils.Utils;

public class CheckValidTokenTask extends AsyncTask<Void, Integer, Void> {

    private MouseBaseActivity activity;
    /**
     * Shared with GetLinkTask, which puts a second dialog in this field after this task's dialog
     * has been dismissed.
     */
    private ProgressDialog progressDialog;
    private String user_id;
    private String token;
    private CheckValidTokenEntity ce;
    private MovieDetailEntity mde;
    private int index;
    private String epi;
    /**
     * Holds "1" for a VIP user. The token check may change it, and it decides which links reach
     * the player, so it must be non-null by the time PlayVideo runs.
     */
    private String vip;
    private Utils utils;

    public CheckValidTokenTask(MouseBaseActivity activity, MovieDetailEntity mde, int index,String epi,String user_id,String token,String vip) {
        this.activity = activity;
        this.user_id=user_id;
        this.token=token;
        this.mde = mde;
        this.index = index;
        this.epi = epi;
        this.vip=vip;
        utils=new Utils();
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.processing), true);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {

        // Runs on the worker thread; the result is kept in a field and read only in onPostExecute,
        // after this method returns.
        ce = CheckValidTokenDAO.Singleton.CheckToken(user_id, token);
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void result) {

        // Dismiss the progress dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null result from the token check stops here, so no link is fetched and nothing plays.
        if(ce!=null){
            // Update the VIP flag or the token from the user status returned by the server
            try {
                // Status "0" and "2" clear VIP, "1" grants it, and "3" swaps in a new token while
                // leaving vip as it was passed in; any other value changes nothing. For example,
                // status "3" makes the link request below use getNewToken() instead of the
                // original token. A failure here, such as a null status, is swallowed so the link
                // fetch still runs.
                if (ce.getUserStatus().equals("0")) {
                    vip="0";
                }else if (ce.getUserStatus().equals("1")) {
                    vip="1";

                }else if (ce.getUserStatus().equals("2")) {
                    vip="0";

                }else if (ce.getUserStatus().equals("3")) {
                    token=ce.getNewToken();

                }
            } catch (Exception e) {
            }
            // Started only after the fields above are updated, so the link request and the player
            // intent see the refreshed vip and token.
            new GetLinkTask(activity).execute();



        }

    }
    /**
     * An inner class, so it can read the outer task's movie, user, token, vip, index and episode
     * fields and share its progress dialog.
     */
    private class GetLinkTask extends AsyncTask<Void, Integer, Void> {

        private MouseBaseActivity activity;
        private GetLinkEntity ge;

        GetLinkTask(MouseBaseActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(activity, "",
                    activity.getString(R.string.processing), true);
            progressDialog.show();
        }
        @Override
        public Void doInBackground(Void... params) {

            // Asks for the movie's play links with the movie id and the possibly refreshed token.
            ge=CheckValidTokenDAO.Singleton.getLink("http://api.streamsite.example/getlink/movie", mde.getId(), user_id, token);

            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Void result) {

            if (ge != null) {

                // The player is launched before the dialog is dismissed; when ge is null the
                // dialog is simply closed and nothing plays.
                PlayVideo(ge.getLinkPlay(), ge.getLinkPlayHD(),ge.getLinkPlayBK());
            }
            // Dismiss the progress dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        /**
         * Sends the index as a string and the episode with a leading space. When activity.menu is
         * 5, the links passed in are ignored and the movie's first trailer link is used instead,
         * or an empty URL when there is no trailer. Otherwise the HD link is passed only for a VIP
         * user whose movie has more than one VIP link, so a VIP with a single VIP link gets an
         * empty HD URL. When offline, a message is shown and no activity starts.
         */
        private void PlayVideo(String link, String linkHD,String linkBK) {

            if (utils.isNetworkOnline(activity)) {

                Intent intent = new Intent(activity,
                        MouseMoviePlayerActivity.class);
                intent.putExtra("INDEX", String.valueOf(index));
                intent.putExtra("FILM_NAME", mde.getName());
                intent.putExtra("ID", mde.getId());
                intent.putExtra("EPISODE", " "+ epi);
                if (activity.menu != 5) {
                    if (vip.equals("1")) {
                        intent.putExtra("VIDEO_URL", link);
                        intent.putExtra("VIDEO_URL_BK", linkBK);
                    } else {
                        intent.putExtra("VIDEO_URL", link);
                        intent.putExtra("VIDEO_URL_BK", linkBK);
                    }
                    if (mde.getLinkPlayVip().size() > 1) {
                        if (vip.equals("1")) {
                            intent.putExtra("VIDEO_URL_HD", linkHD);
                        } else {
                            intent.putExtra("VIDEO_URL_HD", "");
                        }
                    } else {
                        intent.putExtra("VIDEO_URL_HD", "");
                    }
                } else {
                    if (mde.getLinkTrailer().size() > 0) {
                        intent.putExtra("VIDEO_URL", mde.getLinkTrailer().get(0).getMp3u8Link());
                        intent.putExtra("VIDEO_URL_HD", "");
                    } else {
                        intent.putExtra("VIDEO_URL", "");
                        intent.putExtra("VIDEO_URL_HD", "");
                    }
                }

                intent.putExtra("VN_SUBTITLE", mde.getVNSubtitle());
                intent.putExtra("EN_SUBTITLE", mde.getENSubtitle());
                intent.putExtra("USER_ID", user_id);
                intent.putExtra("TOKEN_APP", token);
                intent.putExtra("VIP",vip);
                activity.startActivity(intent);

            } else {

                utils.showMessage(activity,activity.getString(R.string.message_network_not_conntected));
            }
        }
        /**
         * Shows a cancelable alert. Its close button dismisses it, returns to HomeActivity with
         * CLEAR_TOP so the activities above it are removed, and finishes the current activity.
         */
        private void showMessage(String str_message) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setTitle(R.string.message);
            builder1.setMessage(str_message);
            builder1.setCancelable(true);
            builder1.setPositiveButton(R.string.close,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                            Intent intent = new Intent(
                                    activity,
                                    HomeActivity.class);
                            intent
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            activity.startActivity(intent);
                            activity.finish();

                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }
}
