/*
 * Redeems a code for a user off the UI thread while an indeterminate progress dialog is shown,
 * then displays the returned message. onPreExecute opens the dialog, and doInBackground stores the
 * DAO result in be. onPostExecute then reads be, flags the activity's intent as VIP when the
 * status is "1", and dismisses the dialog.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseActivity;
import com.veltador.dao.RedeemDAO;
import com.veltador.entity.BaseEntity;
import com.veltador.utils.Utils;

public class RedeemTask extends AsyncTask<Void, Integer, Void> {
	private String user_id, redeem_code;
	private Utils utils;
	private MouseBaseActivity activity;
	private BaseEntity be;
	private ProgressDialog progressDialog;
	
	public RedeemTask(MouseBaseActivity activity, String user_id, String redeem_code) {
		this.activity = activity;
		this.user_id = user_id;
		this.redeem_code = redeem_code;
		utils = new Utils();
	}
	
	@Override
	public void onPreExecute(){
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing),true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Any exception is printed and swallowed, which leaves be null, so no message is shown
			// afterwards.
			be = RedeemDAO.Singleton.AcceptRedeem(this.user_id, this.redeem_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Void result) {
		if(be!=null){
			if(be.getStatus().equals("1")){
				activity.getIntent().putExtra("VIP", "1");
			}
			utils.showMessage(activity, be.getMessage());
		}
		// Runs whether or not be is null, so the dialog is closed even when the redeem call
		// failed.
		progressDialog.dismiss();
	}
	
}
