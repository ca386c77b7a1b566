/*
 * Compares the installed app version with the one reported by the server and routes the user on
 * from there. A mismatch opens the store listing and finishes the activity. A match starts
 * AutoLoginTask with the saved credentials when the stored login flag is "1", or else opens the
 * login screen and passes along the activity's extras. Those saved values are the ones LoginTask
 * writes after a successful login. If the server returns no version, nothing happens after the
 * dialog closes; when offline, a toast is shown instead.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseLoginActivity;
import com.veltador.dao.VersionDAO;
import com.veltador.entity.VersionEntity;
import com.veltador.utils.Utils;

public class CheckVersionTask extends AsyncTask<Void, Integer, Void> {

    private BaseActivity activity;
    private ProgressDialog progressDialog;
    private VersionEntity ve;
    private Utils utils;
    private int app;

    public CheckVersionTask(BaseActivity activity) {
        this.activity = activity;
        utils = new Utils();
        this.app=app;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.show(activity,
                "", activity.getString(R.string.processing), true);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {

        // Runs off the UI thread; ve stays null if the request gives no result.
        ve = VersionDAO.Singleton.getVersion();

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
        progressDialog = null;
        // The network is checked only after the request, so the offline toast appears once the
        // dialog is already closed.
        if (utils.isNetworkOnline(activity)) {
            if (ve != null) {
                try {

                    String version = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionName;
                    // This is a plain string comparison, so any difference, older or newer, counts
                    // as a mismatch: with 1.2 installed, a server value of either 1.3 or 1.1 opens
                    // the store.
                    if (!version.equals(ve.getVersion())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=com.stick.veltador"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        activity.startActivity(intent);
                        activity.finish();
                    } else {

                        SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(activity);
                        String username= settings.getString("com.veltador.stick.username","");
                        String password=settings.getString("com.veltador.stick.password","");

                        // The flag defaults to "0", so a user who has never logged in goes to the
                        // login screen.
                        String isLogin=settings.getString("com.veltador.stick.login","0");
                        if(isLogin.equals("1"))
                        {
                            new AutoLoginTask(activity, username, password).execute();
                        }
                        else{
                            Intent intent = new Intent(activity, MouseLoginActivity.class);
                            if (activity.extras != null) {

                                intent.putExtras(activity.extras);

                            }
                            activity.startActivity(intent);
                            activity.finish();
                        }

                    }
                }catch (Exception e) {
                    // Any failure in this block, such as the package lookup, is shown as a toast
                    // and leaves the user on the current activity.
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(activity, R.string.message_network_not_conntected,
                    Toast.LENGTH_LONG).show();
        }
    }
}
