/*
 * Reaches MouseSearchActivity and MouseRedeemActivity the way a user would: the main screen is
 * launched on section 4, the search or redeem icon is clicked, and the intent that starts is
 * launched. Search tests type a key, press search and read the grid on the first pager page.
 * Redeem tests type a code, then read the message of the dialog that follows and the VIP extra.
 */
package com.veltador;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.activity.MouseMainFragmentActivity;
import com.veltador.activity.MouseRedeemActivity;
import com.veltador.activity.MouseSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4, search, and job 8, redeeming a code, both opened from the main screen's icons. */
public class SearchRedeemTest extends AppTestCase {

	private <T extends Activity> T openFromMain(int icon) {
		// The main screen needs the login extras, which reach the screen the icon opens, as the
		// USER_ID check in the search test shows.
		Intent intent = new Intent().putExtras(userExtras()).putExtra(MouseMainFragmentActivity.SECTION, "4");
		intent.setClassName("com.appbox.veltador", MouseMainFragmentActivity.class.getName());
		MouseMainFragmentActivity main = launch(intent);
		main.findViewById(icon).performClick();
		return launch(nextStarted(main));
	}

	private MouseSearchActivity search(String key) {
		MouseSearchActivity search = openFromMain(R.id.img_search);
		((EditText) search.findViewById(R.id.edit_key)).setText(key);
		search.findViewById(R.id.btn_search).performClick();
		return search;
	}

	private static GridView results(MouseSearchActivity search) {
		ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
		// Results load in the background, so the wait covers both the page view and its grid
		// adapter.
		waitUntil(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0).findViewById(R.id.gridview_movie)).getAdapter() != null);
		return (GridView) pager.getChildAt(0).findViewById(R.id.gridview_movie);
	}

	@Test
	public void searchPagesTheMatchesAndOpensTheirDetail() {
		MouseSearchActivity search = search("hậu duệ");
		GridView grid = results(search);
		assertEquals("/1", ((TextView) search.findViewById(R.id.text_total_page)).getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		search.extras.putString("MENU", "3"); // as when the search was reached from a show
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_item).performClick();
		Intent detail = nextStarted(search);
		assertEquals(MouseMainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("21", detail.getStringExtra("MOVIE_ID"));
		// Even with MENU "3" in the search extras, the detail is opened with MENU "-1".
		assertEquals("-1", detail.getStringExtra("MENU"));
		assertEquals("1001", detail.getStringExtra("USER_ID"));
	}

	@Test
	public void aResultCellReusedForAFilmHidesTheSeriesEpisodeBadge() {
		GridView grid = results(search("nhà"));
		// Which result is the series depends on the order returned, so it is found by name.
		int series = ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_name)).getText().toString().equals("Nhà Trắng") ? 0 : 1;
		View cell = grid.getAdapter().getView(series, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.layout_current_episode).getVisibility());
		// Rebinding the series cell as convertView for the film must hide the episode badge again.
		grid.getAdapter().getView(1 - series, cell, grid);
		assertEquals(View.GONE, cell.findViewById(R.id.layout_current_episode).getVisibility());
	}

	@Test
	public void searchWithoutMatchesSaysSo() {
		MouseSearchActivity search = search("không có phim này");
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(search.getString(R.string.data_is_null), ShadowToast.getTextOfLatestToast());
	}

	private MouseRedeemActivity redeem(String code) {
		MouseRedeemActivity redeem = openFromMain(R.id.img_redeem);
		((EditText) redeem.findViewById(R.id.edit_code)).setText(code);
		redeem.findViewById(R.id.btn_redeem).performClick();
		// The latest dialog must be showing and have a message view before the helper returns.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
		return redeem;
	}

	private static String shownMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void refusedCodeShowsTheServersMessage() {
		MouseRedeemActivity redeem = redeem("ABC-123");
		assertEquals("Mã thẻ không đúng hoặc đã được sử dụng", shownMessage());
		// A refused code leaves the VIP extra of the redeem screen's intent at "0".
		assertEquals("0", redeem.getIntent().getStringExtra("VIP"));
	}

	@Test
	public void addedCodeMakesTheUserVip() {
		api.addRedeemCode("VIP-2026");
		MouseRedeemActivity redeem = redeem("VIP-2026");
		assertEquals("Nạp mã thành công, tài khoản của bạn đã là VIP", shownMessage());
		assertEquals("1", redeem.getIntent().getStringExtra("VIP"));
		// A fresh login after the redeem also reports VIP "1", so the change is held by ApiServer
		// and not only by the screen.
		assertEquals("1", userExtras().getString("VIP"));
	}
}
