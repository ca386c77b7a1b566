/*
 * Shows a progress dialog and does no background work. Then, on the UI thread, it starts the given
 * intent and finishes the current activity if the network is online, or shows a long toast if it
 * is not. The dialog opened in onPreExecute is dismissed at the end of onPostExecute in both
 * branches.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.BaseActivity;
import com.veltador.entity.BaseEntity;
import com.veltador.utils.Utils;

public class RegisterNotificationTask extends AsyncTask<Void, Integer, Void> {
	private BaseEntity be;
	private BaseActivity activity;
	private ProgressDialog progressDialog;
	private String user_id;
	private Utils utils;
	private Intent intent;
	
	public RegisterNotificationTask(BaseActivity activity,Intent intent, String user_id) {
		this.activity = activity;
		this.user_id = user_id;
		this.utils = new Utils();
		this.intent = intent;
	}
	
	@Override
	public void onPreExecute(){
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing),true);
		progressDialog.show();
	}
	@Override
	public Void doInBackground(Void... params) {
		// Nothing runs here, so the network check happens right after the dialog appears.
		return null;
	}

	public void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Void result) {
		if(utils.isNetworkOnline(activity)){
			activity.startActivity(intent);
			activity.finish();
		}else{
			Toast.makeText(activity, R.string.message_network_not_conntected, Toast.LENGTH_LONG).show();
		}
		progressDialog.dismiss();
	}
	
}
