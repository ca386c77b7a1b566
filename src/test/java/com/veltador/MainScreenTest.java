/*
 * Launches MouseMainFragmentActivity straight into one of its six sections, numbered 0 to 5 in the
 * SECTION extra, using the extras of a real login. The tests then inspect pages, grids and
 * category rows once the background loads land. Most checks go through firstPage and firstGrid,
 * which find the pager page whose prev arrow is hidden and wait for its grid adapter. Clicks are
 * followed by nextStarted to read the intent that opens the next screen, and tracker output is
 * read from the GAv3 log tag.
 */
package com.veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.activity.MouseMainFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 3, the main screen's sections, and jobs 9 and 10, notifications and tracking. */
public class MainScreenTest extends AppTestCase {

	private static Intent mainIntent(Bundle user, int section) {
		// SECTION travels as a decimal string, so section 3 becomes "3", the same form the
		// activity passes on when a menu icon restarts it.
		Intent intent = new Intent().putExtras(user).putExtra(MouseMainFragmentActivity.SECTION, String.valueOf(section));
		// An explicit component is needed because launch loads the activity class from it.
		intent.setClassName("com.appbox.veltador", MouseMainFragmentActivity.class.getName());
		return intent;
	}

	private MouseMainFragmentActivity main(int section) {
		return launch(mainIntent(userExtras(), section));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view of a pager page: the only one whose prev arrow is hidden is the first. */
	private static View firstPage(ViewPager pager) {
		// Right after launch the pager may have no children yet; without this wait the loop below
		// finds nothing and the helper fails at once.
		waitUntil(() -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A ViewPager keeps neighbouring pages as children too, so child order does not tell
			// which page is first; the hidden prev arrow does.
			if (pager.getChildAt(i).findViewById(R.id.img_prev).getVisibility() == View.GONE) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no first page");
	}

	/** The first page's grid, once its list task has filled it. */
	private static GridView firstGrid(Activity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// Both adapters are checked in one condition because the page view can exist before its
		// grid has been given data.
		waitUntil(() -> pager.getAdapter() != null && ((GridView) firstPage(pager).findViewById(R.id.gridview_movie)).getAdapter() != null);
		return (GridView) firstPage(pager).findViewById(R.id.gridview_movie);
	}

	private static String cell(GridView grid, int position, int id) {
		// Asking the adapter for a view with no convertView builds the cell from its data, so this
		// reads the bound text without the grid having laid out any children.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	private static Intent clickPoster(Activity a, GridView grid, int position) {
		// Clicks the img_item inside a freshly built cell, where the poster click is handled, then
		// waits for the activity that click starts.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_item).performClick();
		return nextStarted(a);
	}

	private static LinearLayout categories(Activity a, int rows) {
		LinearLayout list = (LinearLayout) a.findViewById(R.id.list_category);
		// Callers write the count as a sum such as 3 + 4; the wait is for that exact total, 7
		// there, so rows that are missing or extra both end in a timeout.
		waitUntil(() -> list.getChildCount() == rows);
		return list;
	}

	@Test
	public void hotSectionShowsTheNewestBannersPagesThemAndOpensADetail() {
		MouseMainFragmentActivity main = main(0);
		waitUntil(() -> text(main, R.id.text_movie_name).length() > 0);
		assertEquals("Kẻ Săn Bóng Đêm", text(main, R.id.text_movie_name));
		assertEquals("2024", text(main, R.id.text_movie_year));
		assertEquals("Hành động", text(main, R.id.text_movie_category));
		// The total-page label holds only the slash and the count; the current page number sits in
		// text_current_page.
		assertEquals("/15", text(main, R.id.text_total_page));

		// The next arrow lives on the page view, so it is reached through firstPage; the
		// current-page label then moves to 2 and the banner title changes with it.
		firstPage(main.pager).findViewById(R.id.img_next).performClick();
		waitUntil(() -> text(main, R.id.text_current_page).equals("2"));
		assertEquals("Ngọn Hải Đăng", text(main, R.id.text_movie_name));

		ListView lists = (ListView) main.findViewById(R.id.list_hot_category);
		assertEquals(6, lists.getAdapter().getCount());
		// Clicking the last of the six rows switches the banner set, which shows as a new title.
		lists.getAdapter().getView(5, null, lists).performClick();
		waitUntil(() -> text(main, R.id.text_movie_name).equals("Hậu Duệ Mặt Trời"));

		// Clicking the page itself opens the detail of the banner on show, with MENU "0" for this
		// section.
		firstPage(main.pager).performClick();
		Intent detail = nextStarted(main);
		assertEquals(MouseMainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("21", detail.getStringExtra("MOVIE_ID"));
		assertEquals("0", detail.getStringExtra("MENU"));
		// Tracking is checked through log output under the GAv3 tag, which carries the screen
		// name.
		assertTrue(ShadowLog.getLogsForTag("GAv3").toString().contains("[Android Stick] Hot Movie Screen"));
	}

	@Test
	public void moviesSectionPagesItsCategoriesAndOpensAPoster() {
		MouseMainFragmentActivity main = main(1);
		LinearLayout list = categories(main, 3 + 4);
		GridView grid = firstGrid(main);
		assertEquals("/2", text(main, R.id.text_total_page));
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("Kẻ Săn Bóng Đêm", cell(grid, 0, R.id.text_name));

		list.getChildAt(3).performClick(); // Hành động: 4 films
		waitUntil(() -> text(main, R.id.text_movie_title).equals("Hành động"));
		// firstGrid is called afresh on each poll rather than reusing the earlier grid, so the
		// check follows whatever grid the page holds after the switch.
		waitUntil(() -> firstGrid(main).getAdapter().getCount() == 4);
		assertEquals("/1", text(main, R.id.text_total_page));

		// Position 1 of the action category opens film 5, and MENU "1" marks the movies section.
		Intent detail = clickPoster(main, firstGrid(main), 1);
		assertEquals("5", detail.getStringExtra("MOVIE_ID"));
		assertEquals("1", detail.getStringExtra("MENU"));
		assertTrue(ShadowLog.getLogsForTag("GAv3").toString().contains("[Android Stick] Single Movie Screen"));
	}

	@Test
	public void fullHdCategoryFindsItsPages() {
		MouseMainFragmentActivity main = main(1);
		// Row 1 of the seven is the Full HD entry; its title comes from a string resource rather
		// than from server data.
		categories(main, 7).getChildAt(1).performClick();
		waitUntil(() -> text(main, R.id.text_movie_title).equals(main.getString(R.string.newfull_hd)));
		assertEquals("/1", text(main, R.id.text_total_page));
		waitUntil(() -> firstGrid(main).getAdapter().getCount() == 4);
	}

	@Test
	public void filterReloadsTheSectionInThePickedOrder() {
		MouseMainFragmentActivity main = main(1);
		firstGrid(main);
		View filter = main.findViewById(R.id.btn_fillter);
		assertEquals(View.VISIBLE, filter.getVisibility());
		filter.performClick();
		// The filter opens a dialog, so the order grid is found through the latest dialog, not the
		// activity.
		GridView orders = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_fillter);
		waitUntil(() -> orders.getAdapter() != null);
		assertEquals("Tên A-Z", cell(orders, 3, R.id.text_fillter));
		// Row 3 is the A-Z order; after the click the section reloads and its first cell changes
		// to the first title by name.
		orders.getAdapter().getView(3, null, orders).performClick();
		waitUntil(() -> firstGrid(main).getAdapter() != null && cell(firstGrid(main), 0, R.id.text_name).equals("Biển Đêm"));
		// Picking row 3 leaves fillter holding the string "4".
		assertEquals("4", main.fillter);
	}

	@Test
	public void seriesSectionListsCountriesAndBundles() {
		MouseMainFragmentActivity main = main(2);
		// Four rows are expected; row 2 holds a country name, and clicking it narrows the grid to
		// that country's one series.
		LinearLayout list = categories(main, 1 + 3);
		assertEquals("Hàn Quốc", ((TextView) list.getChildAt(2).findViewById(R.id.text_item)).getText().toString());
		GridView grid = firstGrid(main);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Nhà Trắng", cell(grid, 0, R.id.text_name));
		// The episode badge text begins with a space, so the exact string is " 6".
		assertEquals(" 6", cell(grid, 0, R.id.text_current_episode));
		list.getChildAt(2).performClick();
		waitUntil(() -> firstGrid(main).getAdapter().getCount() == 1);
		assertEquals("Hậu Duệ Mặt Trời", cell(firstGrid(main), 0, R.id.text_name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_fillter).getVisibility());
	}

	@Test
	public void showsSectionOpensAShowDetail() {
		MouseMainFragmentActivity main = main(3);
		categories(main, 1 + 2);
		GridView grid = firstGrid(main);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("/1", text(main, R.id.text_total_page));
		// Here the whole cell is clicked rather than its poster image, and MENU "3" identifies the
		// shows section.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent detail = nextStarted(main);
		assertEquals("41", detail.getStringExtra("MOVIE_ID"));
		assertEquals("3", detail.getStringExtra("MENU"));
	}

	@Test
	public void liveTvSectionShowsTheChannels() {
		MouseMainFragmentActivity main = main(4);
		// The grid is read straight from the activity rather than through firstPage.
		GridView grid = (GridView) main.findViewById(R.id.gridview_movie);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("/1", text(main, R.id.text_total_page));
		assertEquals("http://cdn.streamapp.example/live/61.m3u8", cell(grid, 0, R.id.text_livetv_link));
	}

	@Test
	public void trailerClickOpensItsDetailAsATrailer() {
		MouseMainFragmentActivity main = main(5);
		GridView grid = firstGrid(main);
		assertEquals(4, grid.getAdapter().getCount());
		Intent detail = clickPoster(main, grid, 0);
		assertEquals("10", detail.getStringExtra("MOVIE_ID"));
		assertEquals("5", detail.getStringExtra("MENU"));
		assertEquals("1001", detail.getStringExtra("USER_ID"));
	}

	@Test
	public void menuIconOpensThatSectionHighlighted() {
		MouseMainFragmentActivity main = main(0);
		// A menu icon finishes this screen and starts a new one with the section in SECTION,
		// instead of switching in place.
		main.findViewById(R.id.img_show).performClick();
		Intent next = nextStarted(main);
		assertTrue(main.isFinishing());
		assertEquals("3", next.getStringExtra(MouseMainFragmentActivity.SECTION));
		MouseMainFragmentActivity shows = launch(next);
		assertEquals(3, shows.currentMenu);
		// Highlighting is checked through the resource each icon's drawable was made from: the
		// picked section shows its active image and the others show their inactive one.
		assertEquals(R.drawable.show, drawable(shows, R.id.img_show));
		assertEquals(R.drawable.hot_inactive, drawable(shows, R.id.img_hot));
		// The user's extras carry over to the restarted screen.
		assertEquals("1001", shows.extras.getString("USER_ID"));
	}

	private static int drawable(Activity a, int id) {
		// getCreatedFromResId gives the resource id a drawable was loaded from, so two icon images
		// can be told apart without comparing bitmaps.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void whenTheServerIsDownEverySectionClosesItsProgressDialogs() {
		// The login happens before serverDown because userExtras itself goes to the server.
		Bundle user = userExtras();
		serverDown();
		for (int section = 0; section <= 5; section++) {
			launch(mainIntent(user, section));
			// A section passes once no dialog ever shown is still showing, so a progress dialog
			// left open after the failure makes the test time out.
			waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		}
	}

	@Test
	public void aPageWhoseListRequestFailsIsShownEmptyWithTheNoDataMessage() {
		// The port is saved here and restored after each section, so the next section can load its
		// first page again.
		String port = System.getProperty("http.proxyPort");
		for (int section : new int[] {2, 3, 5}) {
			MouseMainFragmentActivity main = main(section);
			ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
			firstGrid(main);
			serverDown();
			ShadowToast.reset();
			// instantiateItem builds page 0 anew, which starts a fresh list request that now
			// fails.
			View page = (View) pager.getAdapter().instantiateItem((ViewGroup) pager, 0);
			// ShadowToast was reset just before, so the toast seen here comes from this failure.
			waitUntil(() -> ShadowToast.getLatestToast() != null);
			assertEquals(main.getString(R.string.data_is_null), ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((GridView) page.findViewById(R.id.gridview_movie)).getAdapter().getCount());
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void everySectionLoadsAgainWhenTheSystemRecreatesTheScreen() {
		Bundle user = userExtras();
		for (int section = 1; section <= 5; section++) {
			// recreate destroys and rebuilds the activity as after a configuration change, with
			// the same intent and SECTION.
			MouseMainFragmentActivity main = Robolectric.buildActivity(MouseMainFragmentActivity.class, mainIntent(user, section))
					.setup().recreate().get();
			// A non-empty total-page label shows that the rebuilt screen loaded its data again.
			waitUntil(() -> text(main, R.id.text_total_page).length() > 0);
		}
	}

	@Test
	public void trackingOptOutHoldsAfterAGarbageCollection() {
		MouseMainFragmentActivity main = main(4);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		// The collection runs after the screen is created and before the preference is set; the
		// check is that the opt-out is still honoured afterwards.
		System.gc();
		try {
			prefs.edit().putBoolean("trackingPreference", true).commit();
			ShadowLog.clear();
			main.sendTracker("Opt-out Screen");
			assertFalse(ShadowLog.getLogsForTag("GAv3").toString().contains("Opt-out Screen"));
		} finally {
			// Restored in finally, whether or not the assertion passed.
			prefs.edit().putBoolean("trackingPreference", false).commit();
		}
	}

	@Test
	public void pushBroadcastShowsTheMessageInTheWebView() {
		MouseMainFragmentActivity main = main(4);
		WebView webview = (WebView) main.findViewById(R.id.webview);
		assertEquals(View.GONE, webview.getVisibility());
		// The broadcast carries no extras, so the text the web view loads does not come from this
		// intent.
		main.sendBroadcast(new Intent(MouseMainFragmentActivity.ACTION_MESSAGE));
		waitUntil(() -> webview.getVisibility() == View.VISIBLE);
		// The web view gets HTML through loadDataWithBaseURL, and the shadow records the last data
		// passed to it.
		assertTrue(shadowOf(webview).getLastLoadDataWithBaseURL().data.contains("Phim mới được cập nhật mỗi ngày."));
	}
}
