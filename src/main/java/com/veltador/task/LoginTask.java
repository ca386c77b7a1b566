/*
 * Logs the user in off the UI thread. On success it saves the credentials and hands a prepared
 * main-screen intent to RegisterNotificationTask. The saved username, password and login flag "1"
 * are what CheckVersionTask later reads to start an automatic login. The intent carries the
 * caller's extras plus the user's profile, token and VIP data. Any status other than "1" shows a
 * login-failure toast, and the progress dialog is dismissed at the end of onPostExecute in every
 * case.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseMainFragmentActivity;
import com.veltador.dao.LoginDAO;
import com.veltador.entity.LoginEntity;
import com.veltador.utils.Utils;

public class LoginTask extends AsyncTask<Void, Integer, Void> {

    private BaseActivity activity;
    private ProgressDialog progressDialog;
    private String username, password;
    private LoginEntity le;
    private Utils utils;

    public LoginTask(BaseActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        utils = new Utils();
    }

    @Override
    public void onPreExecute() {
        // Show the progress dialog
        progressDialog = ProgressDialog.show(activity,
                "", activity.getString(R.string.processing), true);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {

        // Errors are printed and leave le null; onPostExecute then does nothing except close the
        // dialog.
        try {

            le = LoginDAO.Singleton.Login(username, password);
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

            if (le != null) {
                // The constant comes first, so a null status counts as a failure instead of
                // throwing.
                if ("1".equals(le.getStatus())) {

                    SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("com.veltador.stick.username",username);
                    editor.putString("com.veltador.stick.password",password);
                    editor.putString("com.veltador.stick.login","1");
                    // commit() writes synchronously, so the values are stored before the next task
                    // starts.
                    editor.commit();

                    Intent intent = new Intent(activity,
                            MouseMainFragmentActivity.class);
                    if (activity.extras != null) {

                        intent.putExtras(activity.extras);

                    }
                    intent.putExtra("USER_ID", le.getUserId());
                    intent.putExtra("EMAIL", le.getEmail());
                    intent.putExtra("FULLNAME", le.getFullname());
                    intent.putExtra("USER_NAME", le.getUserName());
                    intent.putExtra("DATE_CREATE", le.getDateCreate());
                    intent.putExtra("VIP", le.getVip());
                    intent.putExtra("AVATAR", le.getAvatar());
                    intent.putExtra("USER_UID_ENCODE", le.getUserUidEncode());
                    intent.putExtra("TOKEN_APP", le.getTokenApp());
                    // Non-VIP users get an empty expiry and a zero balance instead of the values
                    // in le.
                    if (le.getVip().equals("1")) {
                        intent.putExtra("EXPIRED", le.getExpired());
                        intent.putExtra("BALANCE", le.getBalance());
                    } else {
                        intent.putExtra("EXPIRED", "");
                        intent.putExtra("BALANCE", "0");
                    }

                    // The intent is not started here; it is passed to RegisterNotificationTask
                    // along with the user id.
                    new RegisterNotificationTask(activity, intent, le.getUserId()).execute();

                } else {

                    Toast.makeText(activity, R.string.message_login_fail,
                            Toast.LENGTH_LONG).show();
                }

            }

        } else {

            Toast.makeText(activity, R.string.message_network_not_conntected,
                    Toast.LENGTH_LONG).show();
        }

        // Dismiss the progress dialog
        progressDialog.dismiss();
    }
}
