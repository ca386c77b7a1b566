/*
 * Follows a title from MouseMainDetailActivity to MouseMoviePlayerActivity. detail launches the
 * detail screen for a movie id and section and waits for its name; play clicks the poster or an
 * episode and returns the player intent, which the tests check or launch. Saved playback positions
 * live in DatabaseTime, keyed by film id or by series-episode ids such as "22-3". They are written
 * before a screen opens or read back after back is pressed. VIP tests first redeem a code through
 * RedeemDAO so the next login reports VIP, and player state is read through ShadowVideoView.
 */
package com.veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseMainDetailActivity;
import com.veltador.activity.MouseMoviePlayerActivity;
import com.veltador.dao.RedeemDAO;
import com.veltador.resume.DatabaseTime;
import com.veltador.ui.MyScrollView;
import com.veltador.ui.MyVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** Jobs 5 to 7: the detail screen, the way to playback, and the player. */
public class PlayTest extends AppTestCase {
	private static final String CDN = "http://cdn.streamapp.example/";

	private MouseMainDetailActivity detail(String id, String menu, Bundle user) {
		// The detail screen reads the film from MOVIE_ID and the section from MENU, alongside the
		// user's login extras.
		Intent intent = new Intent().putExtras(user).putExtra("MOVIE_ID", id).putExtra("MENU", menu);
		intent.setClassName("com.appbox.veltador", MouseMainDetailActivity.class.getName());
		MouseMainDetailActivity detail = launch(intent);
		// Waiting for the name means the detail request has returned before any click is made.
		waitUntil(() -> ((TextView) detail.findViewById(R.id.text_movie_name)).length() > 0);
		return detail;
	}

	private static DatabaseTime db() {
		// createDatabase and then open must both run before insertItem or getSaveTimeByVideoID;
		// each call builds a new helper on the application context, so a row written through one
		// is read back through another or by the player.
		DatabaseTime db = new DatabaseTime(RuntimeEnvironment.getApplication());
		db.createDatabase();
		db.open();
		return db;
	}

	private static ShadowVideoView video(MouseMoviePlayerActivity player) {
		return shadowOf((MyVideoView) player.findViewById(R.id.surface_view));
	}

	/** Clicks the poster (or an episode of the strip) and gives the player intent the detail screen starts. */
	private static Intent play(MouseMainDetailActivity detail, int episode) {
		// A negative episode means the poster; 0 or more picks that child of the episode strip, so
		// 2 is the third episode.
		View target = episode < 0 ? detail.findViewById(R.id.img_poster_movie)
				: ((ViewGroup) detail.findViewById(R.id.layout_episode_container)).getChildAt(episode);
		target.performClick();
		return nextStarted(detail);
	}

	private Bundle vipUser() {
		// The code is registered with ApiServer and redeemed for user 1001 before userExtras logs
		// in again, so the returned extras carry the new VIP value.
		api.addRedeemCode("TEST-VIP-CODE");
		RedeemDAO.Singleton.AcceptRedeem("1001", "TEST-VIP-CODE");
		return userExtras();
	}

	@Test
	public void detailShowsTheSeriesWithWatchedEpisodesSeekBarAndRelatedTitles() {
		// Episode ids join the film id and the episode number, so "22-2" is episode 2 of film 22,
		// saved at 60000; the strip then marks child 1 as watched and leaves child 2 unmarked.
		db().insertItem("22-2", "60000");
		MouseMainDetailActivity detail = detail("22", "2", userExtras());
		assertEquals("Người Phán Xử", ((TextView) detail.findViewById(R.id.text_movie_name)).getText().toString());
		assertEquals("Hành động", ((TextView) detail.findViewById(R.id.text_category)).getText().toString());
		// The year text keeps a trailing " - " even when nothing follows it.
		assertEquals("2017 - ", ((TextView) detail.findViewById(R.id.text_year)).getText().toString());
		LinearLayout strip = (LinearLayout) detail.findViewById(R.id.layout_episode_container);
		assertEquals(20, strip.getChildCount());
		assertEquals(R.drawable.movie_episode_watched_background, background(strip.getChildAt(1)));
		assertEquals(R.drawable.movie_episode_background, background(strip.getChildAt(2)));

		SeekBar seek = (SeekBar) detail.findViewById(R.id.seek_bar);
		assertEquals(View.VISIBLE, seek.getVisibility());
		// With 20 episodes the bar runs from 0 to 4. Dragging it to 2 scrolls the strip to x 130,
		// and scrolling the strip to x 200 moves the bar to 3, so bar and strip follow each other
		// both ways.
		assertEquals(4, seek.getMax());
		MyScrollView scroll = (MyScrollView) detail.findViewById(R.id.scrollview);
		// The listener's start and stop calls frame the drag as a touch would; the scroll is read
		// only after a second of looper time.
		shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
		seek.setProgress(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(130, scroll.getScrollX());
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		scroll.scrollTo(200, 0);
		assertEquals(3, seek.getProgress());

		ViewPager related = (ViewPager) detail.findViewById(R.id.viewpager);
		// The related titles arrive later, in a pager whose first page holds four items in
		// layout_container.
		waitUntil(() -> related.getChildCount() > 0 && ((ViewGroup) related.getChildAt(0).findViewById(R.id.layout_container)).getChildCount() == 4);
		View first = ((ViewGroup) related.getChildAt(0).findViewById(R.id.layout_container)).getChildAt(0);
		first.findViewById(R.id.img_item).performClick();
		Intent next = nextStarted(detail);
		assertEquals("12", next.getStringExtra("MOVIE_ID"));
		// Opening a related title finishes this detail screen instead of stacking a new one on
		// top.
		assertTrue(detail.isFinishing());
	}

	private static int background(View episode) {
		return shadowOf(episode.findViewById(R.id.llepisode).getBackground()).getCreatedFromResId();
	}

	@Test
	public void posterPlaysTheFilmWithItsLinks() {
		Intent player = play(detail("5", "1", userExtras()), -1);
		assertEquals(MouseMoviePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("5", player.getStringExtra("ID"));
		assertEquals("Thành Phố Sương Mù", player.getStringExtra("FILM_NAME"));
		assertEquals(CDN + "video/5/480.m3u8", player.getStringExtra("VIDEO_URL"));
		assertEquals(CDN + "backup/5.m3u8", player.getStringExtra("VIDEO_URL_BK"));
		// A film without an HD link gets an empty string, not null.
		assertEquals("", player.getStringExtra("VIDEO_URL_HD"));
		assertEquals(CDN + "sub/5.vi.srt", player.getStringExtra("VN_SUBTITLE"));
		assertEquals("0", player.getStringExtra("VIP"));
	}

	@Test
	public void trailerDetailPlaysTheTrailer() {
		MouseMainDetailActivity detail = detail("10", "5", userExtras());
		assertEquals(CDN + "trailer/10.m3u8", play(detail, -1).getStringExtra("VIDEO_URL"));
	}

	@Test
	public void episodePlaysThatEpisode() {
		Intent player = play(detail("22", "2", userExtras()), 2);
		// Strip child 2 is episode 3: the player gets id "22-3", the zero-based INDEX "2" and the
		// label " Tập 3" with a leading space.
		assertEquals("22-3", player.getStringExtra("ID"));
		assertEquals("2", player.getStringExtra("INDEX"));
		assertEquals(" Tập 3", player.getStringExtra("EPISODE"));
		assertEquals(CDN + "video/22-3/480.m3u8", player.getStringExtra("VIDEO_URL"));
	}

	@Test
	public void vipEpisodeGetsItsFullHdLink() {
		// For a VIP user the main link moves from 480 to 720 and the HD link to 1080.
		Intent player = play(detail("22", "2", vipUser()), 2);
		assertEquals(CDN + "video/22-3/720.m3u8", player.getStringExtra("VIDEO_URL"));
		assertEquals(CDN + "video/22-3/1080.m3u8", player.getStringExtra("VIDEO_URL_HD"));
	}

	@Test
	public void nonVipUserSeesOnePrerollPerDetailVisitBeforeTheFilm() {
		MouseMainDetailActivity detail = detail("5", "1", userExtras());
		Intent intent = play(detail, -1);
		MouseMoviePlayerActivity player = launch(intent);
		// The film's path is set only after the preroll, so the wait covers the whole ad.
		waitUntil(() -> video(player).getVideoPath() != null);
		assertEquals(CDN + "video/5/480.m3u8", video(player).getVideoPath());
		assertTrue(ShadowLog.getLogsForTag("GAv3").toString().contains("Quảng cáo mùa hè"));
		// preroll_play set to "1" records that the preroll was shown during this detail visit.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(detail).getString("preroll_play", ""));

		ShadowLog.clear();
		// Launching the same intent again, within the same detail visit, goes straight to the film
		// with no preroll logged.
		MouseMoviePlayerActivity again = launch(intent);
		assertEquals(CDN + "video/5/480.m3u8", video(again).getVideoPath());
		assertFalse(ShadowLog.getLogsForTag("GAv3").toString().contains("Preroll"));
	}

	@Test
	public void vipUserPlaysAtOnceWithoutPreroll() {
		MouseMoviePlayerActivity player = launch(play(detail("5", "1", vipUser()), -1));
		// With VIP the path is already set when launch returns, so no wait is needed.
		assertEquals(CDN + "video/5/720.m3u8", video(player).getVideoPath());
		assertFalse(ShadowLog.getLogsForTag("GAv3").toString().contains("Preroll"));
	}

	@Test
	public void savedPositionAsksToResumeAndBackSavesThePosition() {
		// A saved position makes the player ask first; the video path stays unset until the
		// question is answered.
		db().insertItem("5", "30000");
		MouseMoviePlayerActivity player = launch(play(detail("5", "1", vipUser()), -1));
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		assertEquals(null, video(player).getVideoPath());
		question.findViewById(R.id.img_ok).performClick();
		// Accepting seeks to the saved 30000 and sets the VIP link.
		assertEquals(30000, ((MyVideoView) player.findViewById(R.id.surface_view)).getCurrentPosition());
		assertEquals(CDN + "video/5/720.m3u8", video(player).getVideoPath());

		((MyVideoView) player.findViewById(R.id.surface_view)).seekTo(95000);
		// Back writes the current position under the film id, replacing the 30000 saved before.
		player.onBackPressed();
		assertEquals("95000", db().getSaveTimeByVideoID("5").getTime());
	}

	@Test
	public void subtitleLinesShowAtTheirTimeTheFirstOneToo() {
		MouseMoviePlayerActivity player = launch(play(detail("5", "1", vipUser()), -1));
		MyVideoView view = (MyVideoView) player.findViewById(R.id.surface_view);
		TextView sub = (TextView) player.findViewById(R.id.text_sub);
		// The position is set before onPrepared, so the first subtitle line has to come from the
		// first check made after preparing.
		view.seekTo(1500);
		// onPrepared is called by hand because the shadow video view does not prepare on its own.
		video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		waitUntil(() -> sub.getText().toString().equals("Xin chào."));
		view.seekTo(5200);
		waitUntil(() -> sub.getText().toString().equals("Bạn có khỏe không?"));
	}

	@Test
	public void leftPlayerStopsUpdatingItsTimesEvenAfterPreparingTwice() throws InterruptedException {
		ActivityController<MouseMoviePlayerActivity> controller = Robolectric.buildActivity(MouseMoviePlayerActivity.class,
				play(detail("5", "1", vipUser()), -1)).setup();
		MouseMoviePlayerActivity player = controller.get();
		MyVideoView view = (MyVideoView) player.findViewById(R.id.surface_view);
		SeekBar seek = (SeekBar) player.findViewById(R.id.seek_bar);
		// With a duration of 100000 the bar reads the position as a share of 100, so 50000 shows
		// as 50.
		video(player).setDuration(100000);
		video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		video(player).getOnPreparedListener().onPrepared(new MediaPlayer()); // as after an error retry
		view.seekTo(50000);
		waitUntil(() -> seek.getProgress() == 50);
		// After teardown, a move to 20000 must not reach the bar: two seconds of real time and an
		// idle later it still shows 50, even though onPrepared ran twice.
		controller.pause().stop().destroy();
		view.seekTo(20000);
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, seek.getProgress());
	}

	/** Picks Full HD in the player's quality dialog and gives the intent of the restarted player. */
	private static Intent switchToFullHd(MouseMoviePlayerActivity player) {
		// layout_movie_standard opens the quality dialog, and layout_1080p in that dialog finishes
		// the player and starts a new one.
		player.findViewById(R.id.layout_movie_standard).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_1080p).performClick();
		assertTrue(player.isFinishing());
		return nextStarted(player);
	}

	@Test
	public void qualitySwitchRestartsInFullHdAtTheSamePositionAndSavesItUnderTheFilm() {
		MouseMoviePlayerActivity player = launch(play(detail("5", "1", vipUser()), -1));
		((MyVideoView) player.findViewById(R.id.surface_view)).seekTo(42000);
		// The new player plays the 1080 link and starts at 42000, where the old one was.
		MouseMoviePlayerActivity fullHd = launch(switchToFullHd(player));
		assertEquals(CDN + "video/5/1080.m3u8", video(fullHd).getVideoPath());
		MyVideoView view = (MyVideoView) fullHd.findViewById(R.id.surface_view);
		assertEquals(42000, view.getCurrentPosition());
		view.seekTo(200000);
		fullHd.onBackPressed();
		// The time is saved under the film id "5", the same key the 720 player uses.
		assertEquals("200000", db().getSaveTimeByVideoID("5").getTime());
	}

	@Test
	public void nextAfterAQualitySwitchPlaysTheFollowingEpisode() {
		MouseMainDetailActivity detail = detail("22", "2", vipUser());
		// Strip child 4 is episode 5; after the quality switch, next has the detail screen start
		// episode 6 with INDEX 5.
		MouseMoviePlayerActivity fullHd = launch(switchToFullHd(launch(play(detail, 4))));
		fullHd.findViewById(R.id.img_next).performClick();
		Intent next = nextStarted(detail);
		assertEquals("22-6", next.getStringExtra("ID"));
		assertEquals("5", next.getStringExtra("INDEX"));
	}

	@Test
	public void nextThenPreviousEpisodeKeepAWorkingLink() {
		MouseMainDetailActivity detail = detail("22", "2", userExtras());
		MouseMoviePlayerActivity player = launch(play(detail, 0));
		// Next finishes the player, and the detail screen starts the following episode.
		player.findViewById(R.id.img_next).performClick();
		assertTrue(player.isFinishing());
		Intent next = nextStarted(detail);
		assertEquals("22-2", next.getStringExtra("ID"));
		assertEquals("1", next.getStringExtra("INDEX"));
		assertEquals(CDN + "video/22-2/480.m3u8", next.getStringExtra("VIDEO_URL"));
		// From episode 2, prev goes back to episode 1 with a 480 link, since this user is not VIP.
		launch(next).findViewById(R.id.img_prev).performClick();
		Intent previous = nextStarted(detail);
		assertEquals("22-1", previous.getStringExtra("ID"));
		assertEquals(CDN + "video/22-1/480.m3u8", previous.getStringExtra("VIDEO_URL"));
	}

	@Test
	public void whenBothLinksFailTheMainLinkIsTriedAgainAfterTenSeconds() {
		MouseMoviePlayerActivity player = launch(play(detail("5", "1", vipUser()), -1));
		MediaPlayer.OnErrorListener onError = video(player).getOnErrorListener();
		// The first error switches to the backup link; after the second error, ten seconds of
		// looper time bring the main 720 link back.
		onError.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(CDN + "backup/5.m3u8", video(player).getVideoPath());
		onError.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(CDN + "video/5/720.m3u8", video(player).getVideoPath());
	}

	@Test
	public void episodePickedInThePlayerDialogIsPlayed() {
		MouseMainDetailActivity detail = detail("22", "2", userExtras());
		MouseMoviePlayerActivity player = launch(play(detail, 0));
		// The episode dialog lists all 20 episodes; picking position 4 finishes the player and has
		// the detail screen start episode 5 with INDEX 4.
		player.findViewById(R.id.layout_episode).performClick();
		GridView episodes = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_episode);
		assertEquals(20, episodes.getAdapter().getCount());
		episodes.getAdapter().getView(4, null, episodes).performClick();
		assertTrue(player.isFinishing());
		Intent picked = nextStarted(detail);
		assertEquals("22-5", picked.getStringExtra("ID"));
		assertEquals("4", picked.getStringExtra("INDEX"));
	}
}
