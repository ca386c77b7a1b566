/*
 * Loads the filter list from the server and shows it in a grid inside the given dialog.
 */
package com.veltador.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MouseFillterAdapter;
import com.veltador.dao.FillterDAO;
import com.veltador.entity.FillterListEntity;

public class MouseFillterTask extends AsyncTask<Void, Integer, Void> {

    private MouseBaseFragmentActivity activity;
    private ProgressDialog progressDialog;
    private GridView gridview_fillter;
    private FillterListEntity fe;

    public MouseFillterTask(MouseBaseFragmentActivity activity, Dialog dialog) {
        this.activity = activity;

        // The dialog must already have its content set, because the grid is looked up here on the
        // calling thread and used without a null check.
        gridview_fillter = (GridView) dialog.findViewById(R.id.gridview_fillter);
        gridview_fillter.setFocusable(false);
    }

    @Override
    public Void doInBackground(Void... params) {

        // Runs off the UI thread; fe stays null if the request gives no result.
        fe = FillterDAO.Singleton.getFillter();

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Void result) {


        // When the request gives no result, the grid keeps whatever adapter it already had.
        if (fe != null) {
            gridview_fillter.setAdapter(new MouseFillterAdapter(activity, fe));
        }
    }
}
