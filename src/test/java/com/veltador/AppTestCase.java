/*
 * Base for the app's Robolectric tests: each test starts a fresh ApiServer before it runs and
 * stops it after. waitUntil is the polling loop every other helper builds on. nextStarted and
 * launch chain one activity into the next the way the system would. userExtras logs in through
 * LoginDAO to build the extras the main screen expects.
 */
package com.veltador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.veltador.dao.LoginDAO;
import com.veltador.entity.LoginEntity;
import com.veltador.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs each test against its own API stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String EMAIL = "demo@veltador.example";
	protected static final String PASSWORD = "123456";
	protected ApiServer api;

	@Before
	public void startApi() throws Exception {
		api = ApiServer.start();
	}

	@After
	public void stopApi() {
		api.stop();
	}

	/** Points the proxy settings at a closed port, as when the network or the server is down. */
	protected static void serverDown() {
		// Only the port changes, so the host stays as ApiServer set it; a test that needs the
		// server back must restore the old port itself, as MainScreenTest does.
		System.setProperty("http.proxyPort", "1");
	}

	/** Runs the main looper until the condition holds; background tasks run on their own threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Gives up after 15 seconds of wall-clock time; each round idles the looper, checks the
		// condition, then sleeps 20 ms, so a condition that turns true is seen within one round.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs whatever the background work has posted to the main thread, so its effects can
			// show up in the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one and gives that intent. */
	protected static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// The lambda keeps the intent it sees because getNextStartedActivity removes it from the
		// queue; asking again after the wait would give the following intent or null.
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) {
		try {
			// The class is loaded from the intent's component name, so the intent must name its
			// class explicitly; setup takes the activity through create, start and resume.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The extras LoginTask gives the main screen, from a real login of the demo user. */
	protected static Bundle userExtras() {
		// Makes a real login call to the running ApiServer, so it needs the server up; the three
		// keys copied here are the ones the tests read back.
		LoginEntity le = LoginDAO.Singleton.Login(EMAIL, PASSWORD);
		Bundle extras = new Bundle();
		extras.putString("USER_ID", le.getUserId());
		extras.putString("TOKEN_APP", le.getTokenApp());
		extras.putString("VIP", le.getVip());
		return extras;
	}
}
