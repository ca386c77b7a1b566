/*
 * Checks which intent HomeActivity starts on launch, for each state the test sets first: a newer
 * server version, no saved login, an unreachable server during the automatic login, or a saved
 * login. Each test builds the activity with Robolectric and reads the intent it started through
 * nextStarted.
 */
package com.veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.veltador.activity.HomeActivity;
import com.veltador.activity.MouseLoginActivity;
import com.veltador.activity.MouseMainFragmentActivity;
import com.veltador.task.AutoLoginTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher's version check, then the store page, the automatic login or the login screen. */
public class StartTest extends AppTestCase {

	private Intent start() {
		// setup() takes the activity through create, start and resume before its started intent is
		// read.
		return nextStarted(Robolectric.buildActivity(HomeActivity.class).setup().get());
	}

	@Test
	public void newerServerVersionOpensTheStorePage() {
		api.setVersion("2.0");
		Intent next = start();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://details?id=com.stick.veltador", next.getDataString());
	}

	@Test
	public void sameVersionWithoutSavedLoginOpensTheLoginScreen() {
		// The server keeps its catalogue version and nothing is saved, so there is no login to
		// try.
		assertEquals(MouseLoginActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void automaticLoginThatCannotReachTheServerOpensTheLoginScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The start-up intent is read off here, before the server goes down, so the assertion
		// below looks at what the task started.
		nextStarted(home);
		serverDown();
		new AutoLoginTask(home, EMAIL, PASSWORD).execute();
		assertEquals(MouseLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void savedLoginReachesTheMainScreenByItself() {
		// commit() writes at once, so the values are stored before the activity reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("com.veltador.stick.username", EMAIL).putString("com.veltador.stick.password", PASSWORD)
				.putString("com.veltador.stick.login", "1").commit();
		Intent next = start();
		assertEquals(MouseMainFragmentActivity.class.getName(), next.getComponent().getClassName());
		// The token extra is set only if the saved login reached the server.
		assertNotEquals(null, next.getStringExtra("TOKEN_APP"));
	}
}
