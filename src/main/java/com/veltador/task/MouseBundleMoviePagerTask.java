/*
 * Asks the server how many pages a category has and sets up the activity's ViewPager with that
 * many pages. Category "0" means the newest movies; other ids are a country. The title and
 * page-counter views are looked up in the constructor, so the task must be created after the
 * activity's layout is set. When there are no pages only a toast is shown, and any exception while
 * setting up the pager is printed instead of thrown.
 */
package com.veltador.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.veltador.R;
import com.veltador.activity.MouseBaseFragmentActivity;
import com.veltador.adapter.MoviePagerAdapter;
import com.veltador.dao.MovieBundleListDAO;

public class MouseBundleMoviePagerTask extends AsyncTask<Void, Integer, Void> {

    private MouseBaseFragmentActivity activity;
    /**
     * Stays 0 unless the request reports pages, and 0 skips the pager setup.
     */
    private int totalPage = 0;
    private String category_id, category_name;
    private ProgressDialog progressDialog;
    private TextView text_total_page, text_current_page, text_movie_title;

    public MouseBundleMoviePagerTask(MouseBaseFragmentActivity activity,
                               String category_id, String category_name) {
        this.activity = activity;
        this.category_id = category_id;
        this.category_name = category_name;

        // If a lookup throws, the remaining views stay null.
        try {

            text_total_page = (TextView) activity
                    .findViewById(R.id.text_total_page);
            text_current_page = (TextView) activity
                    .findViewById(R.id.text_current_page);
            text_movie_title = (TextView) activity
                    .findViewById(R.id.text_movie_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(Void... params) {

        if (category_id.equals("0")) {

            totalPage = MovieBundleListDAO.Singleton.getMovieNewestTotalPage();
        } else {

            totalPage = MovieBundleListDAO.Singleton
                    .getMovieCountryTotalPage(category_id);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        try {
            if (totalPage > 0) {

                // Stored on the activity, so other code can reach the pager after this task sets
                // it up.
                activity.pager = (ViewPager) activity
                        .findViewById(R.id.viewpager);
                activity.pager.setAdapter(new MoviePagerAdapter(activity,
                        category_id, totalPage,2));

                text_movie_title.setText(category_name);
                // With 5 pages, for example, the counter reads "1" and "/5" until the user swipes.
                text_total_page.setText("/" + String.valueOf(totalPage));
                text_current_page.setText("1");
                activity.pager
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                // Page positions start at 0, so position 2 shows as page 3.
                                text_current_page.setText(String
                                        .valueOf(arg0 + 1));

                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1,
                                                       int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {

                            }
                        });
                if (totalPage == 0) {
                    text_current_page.setText(0);
                }
            } else {
                Toast.makeText(activity, R.string.data_is_null,
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
