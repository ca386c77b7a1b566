/*
 * Loads the country list in the background and builds a clickable category menu from it inside the
 * given LinearLayout. onPreExecute shows a progress dialog, and doInBackground stores the list in
 * ce. onPostExecute inflates one row per country plus a leading all-content row, wires each row's
 * click handler and dismisses the dialog. Clicking a row updates the activity's shared
 * current-category fields, swaps selected and unselected styling, and starts a
 * MouseBundleMoviePagerTask for that category.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.dao.CountryDAO;
import com.veltador.entity.CommonEntity;
import com.veltador.entity.CountryEntity;

public class MouseMovieBundleCategoryTask extends AsyncTask<Void, Integer, Void> {
	private MouseBaseFragmentActivity activity;
	private CountryEntity ce;
	private int i;
	private ProgressDialog progressDialog;
	/**
	 * Number of rows placed before the countries; row i shows country i - plus_cat.
	 */
	private int plus_cat = 1;

	private LinearLayout list_category;

	public MouseMovieBundleCategoryTask(MouseBaseFragmentActivity activity, LinearLayout list_category) {
		this.activity = activity;
		this.list_category = list_category;
	}

	@Override
	public void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.processing), true);
		progressDialog.show();
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Exceptions are only printed, and ce keeps its previous value, which onPostExecute
			// then reads.
			ce = CountryDAO.Singleton.getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		i = 0;
		// The loop runs size + 1 times; for example, 5 countries give 6 rows with indices 0 to 5.
		while (i < ce.getCountry().size() + plus_cat) {
			final LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item2, null,
					false);
			TextView text_title = (TextView) linearLayout.findViewById(R.id.text_item);
			TextView text_cat_id = (TextView) linearLayout.findViewById(R.id.text_cat_id);
			final TextView text_index = (TextView) linearLayout.findViewById(R.id.text_index);
			if(activity.screenInches<8){
				text_title.setTextSize(20);
			}
			// Row 0 is the all-content entry with id "0". Building it also sets the activity's
			// current category name and id, but it leaves currentCategory and the row's styling
			// unchanged.
			if (i == 0) {
				text_title.setText(R.string.all_content);
				text_index.setText("0");
				text_cat_id.setText("0");
				activity.currCategoryName = text_title.getText().toString();
				activity.currCategory = text_cat_id.getText().toString();
			} else {
				// The offset by plus_cat makes row 1 map to the first country.
				CommonEntity common = ce.getCountry().get(i - plus_cat);
				text_title.setText(common.getName());
				text_cat_id.setText(common.getId());
				text_index.setText(String.valueOf(i));
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 15);
			linearLayout.setLayoutParams(lp);

			final TextView text_title_obj = text_title;
			final TextView text_cat_id_obj = text_cat_id;
			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row's index is read back from text_index, which holds i as text.
					int index = Integer.parseInt(text_index.getText().toString());

					// un select category menu
					if (list_category.findViewById(activity.currentCategory) != null) {
						LinearLayout category = (LinearLayout) list_category.findViewById(activity.currentCategory);
						category.setBackgroundResource(R.drawable.left_menu_unselected);

						TextView textView = (TextView) category.findViewById(R.id.text_item);
						textView.setTextColor(activity.getResources().getColor(R.color.base_color));
					}

					// change category
					activity.currentCategory = index;

					activity.currCategoryName = text_title_obj.getText().toString();
					activity.currCategory = text_cat_id_obj.getText().toString();

					// select category menu
					linearLayout.setBackgroundResource(R.drawable.left_menu_selected);
					text_title_obj.setTextColor(activity.getResources().getColor(R.color.white));

					// update movie
					new MouseBundleMoviePagerTask(activity, text_cat_id_obj.getText().toString(), text_title_obj
							.getText().toString()).execute();
				}
			});

			// Using i as the view id is what lets the click handler find a row by currentCategory.
			linearLayout.setId(i);

			list_category.addView(linearLayout);

			i++;
		}

		progressDialog.dismiss();
	}
}
