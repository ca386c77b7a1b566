/*
 * Signs in on a background thread with the given credentials, then routes the user. On success it
 * stores the credentials and a logged-in flag in default preferences. It then builds a main-screen
 * intent carrying the profile and hands it to RegisterNotificationTask. On refusal it opens the
 * login screen and finishes the current activity. A progress dialog stays up from onPreExecute
 * until the end of onPostExecute.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.activity.MouseLoginActivity;
import com.veltador.activity.MouseMainFragmentActivity;
import com.veltador.dao.LoginDAO;
import com.veltador.entity.LoginEntity;

public class AutoLoginTask extends AsyncTask<Void, Integer, Void> {
    private BaseActivity activity;

    private ProgressDialog progressDialog;
    private String username;
    private String password;
    private LoginEntity le;

    public AutoLoginTask(BaseActivity activity, String username, String password) {
        super();
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onPreExecute() {
        // Indeterminate dialog shown on the UI thread before the background call starts.
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // Any exception leaves le null; onPostExecute then only dismisses the dialog, and
            // neither screen is opened.
            le = LoginDAO.Singleton.Login(username, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void result) {
        if (le != null) {
            // A failed request leaves the status null, and the login screen opens as on a refusal.
            if ("1".equals(le.getStatus())) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = preferences.edit();
                // The "1" stored under the login key marks the session as signed in.
                editor.putString("com.veltador.stick.username", username);
                editor.putString("com.veltador.stick.password", password);
                editor.putString("com.veltador.stick.login", "1");
                editor.commit();
                Intent intent = new Intent(activity, MouseMainFragmentActivity.class);
                // Extras the current activity was started with are forwarded; profile extras put
                // afterwards replace any with the same key.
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

                // VIP users get their expiry and balance; everyone else gets an empty expiry and a
                // balance of "0", so both extras are always present.
                if (le.getVip().equals("1")) {
                    intent.putExtra("EXPIRED", le.getExpired());
                    intent.putExtra("BALANCE", le.getBalance());
                } else {
                    intent.putExtra("EXPIRED", "");
                    intent.putExtra("BALANCE", "0");
                }
                // The intent is passed on rather than started here; RegisterNotificationTask
                // decides when the main screen opens, and this activity is not finished in this
                // branch.
                new RegisterNotificationTask(activity, intent, le.getUserId()).execute();
            } else {
                Intent intent = new Intent(activity, MouseLoginActivity.class);
                if (activity.extras != null) {
                    intent.putExtras(activity.extras);
                }
                activity.startActivity(intent);
                activity.finish();
            }
        }
        // Runs on every path, including when le is null.
        progressDialog.dismiss();
    }

}
