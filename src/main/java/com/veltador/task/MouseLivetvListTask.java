/*
 * Fetches the live TV list in the background and shows it in a grid with a page counter. The
 * constructor looks up the grid and labels on the activity and makes them non-focusable.
 * onPreExecute shows a progress dialog, and doInBackground loads page 0 of the list into mle and
 * counts its items. onPostExecute computes the page total, binds a MouseLivetvAdapter and
 * dismisses the dialog, with totalRecord choosing between the normal path and an empty-data toast.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseLivetvAdapter;
import com.veltador.dao.LivetvListDAO;
import com.veltador.entity.LivetvListEntity;

public class MouseLivetvListTask extends AsyncTask<Void, Integer, Void> {
	private TextView text_total_page;
	private GridView gridview_movie;
	private TextView text_current_page;

	private MouseBaseFragmentActivity activity;
	private LivetvListEntity mle;
	private int totalRecord = 0;
	private ProgressDialog progressDialog;

	private TextView text_movie_title;

	public MouseLivetvListTask(MouseBaseFragmentActivity activity) {
		this.activity = activity;

		// Views are looked up at construction, so the activity's layout must already contain these
		// ids, or the setFocusable calls throw.
		gridview_movie = (GridView) activity.findViewById(R.id.gridview_movie);
		gridview_movie.setFocusable(false);

		text_total_page = (TextView) activity.findViewById(R.id.text_total_page);
		text_total_page.setFocusable(false);

		text_current_page = (TextView) activity.findViewById(R.id.text_current_page);
		text_current_page.setFocusable(false);

		text_movie_title = (TextView) activity.findViewById(R.id.text_movie_title);
		text_movie_title.setFocusable(false);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		mle = LivetvListDAO.Singleton.getLivetv(0);
		// A failed request leaves mle null; it is shown as an empty list.
		if (mle == null) mle = new LivetvListEntity();
		// totalRecord counts the items in this response, while the page total below comes from the
		// server's total string.
		totalRecord = mle.getLivetv().size();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (totalRecord > 0) {
			// getTotal is parsed as an int, so a non-numeric string throws NumberFormatException
			// here.
			int total = Integer.parseInt(mle.getTotal());
			String total_page = "";
			// 18 items per page
			if (total > 18) {
				if (total % 18 != 0) {
					total_page = String.valueOf((int) Math.floor(total / 18) + 1);
				} else {
					total_page = String.valueOf((int) Math.floor(total / 18));
				}
			} else {
				total_page = "1";
			}
			text_total_page.setText("/" + total_page);
			text_current_page.setText(String.valueOf(1));
			// When the reported total is 0 even though items were returned, the current page shows
			// 0 instead of 1.
			if (total == 0) {
				text_current_page.setText(String.valueOf(0));
			}

			gridview_movie.setAdapter(new MouseLivetvAdapter(activity, mle));
		} else {
			// An adapter is still bound for an empty list, replacing whatever adapter the grid
			// held before.
			gridview_movie.setAdapter(new MouseLivetvAdapter(activity, mle));
			Toast.makeText(activity, R.string.data_is_null, Toast.LENGTH_LONG).show();
		}

		progressDialog.dismiss();
	}
}
