/*
 * Drives MouseLoginActivity through its form. loginWith builds the screen, types into the two
 * fields and clicks the login layout. The tests then check the outcome through toasts, the next
 * started activity and the default shared preferences. The preference keys hold the saved user
 * name, the password and a login flag: the first test writes them before the screen is created,
 * and the last reads them after a successful login.
 */
package com.veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.appbox.veltador.R;
import com.veltador.activity.MouseLoginActivity;
import com.veltador.activity.MouseMainFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the login screen. */
public class LoginTest extends AppTestCase {

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private MouseLoginActivity loginWith(String email, String password) {
		// setup runs the full start-up, so any saved values are already in the fields before the
		// text below replaces them.
		MouseLoginActivity login = Robolectric.buildActivity(MouseLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_user)).setText(email);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.layout_login).performClick();
		return login;
	}

	@Test
	public void savedUserAndPasswordArePrefilled() {
		// commit rather than apply, so the values are written before the activity built next reads
		// them.
		prefs().edit().putString("com.veltador.stick.username", EMAIL).putString("com.veltador.stick.password", PASSWORD).commit();
		MouseLoginActivity login = Robolectric.buildActivity(MouseLoginActivity.class).setup().get();
		assertEquals(EMAIL, ((EditText) login.findViewById(R.id.edit_user)).getText().toString());
		assertEquals(PASSWORD, ((EditText) login.findViewById(R.id.edit_password)).getText().toString());
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreenWithTheMessage() {
		MouseLoginActivity login = loginWith(EMAIL, "wrong");
		// The login answer arrives off the main thread, so the test polls until a toast appears
		// instead of asserting at once.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.message_login_fail), ShadowToast.getTextOfLatestToast());
		// No activity is started and this one is not finishing, so a failed login leaves the user
		// on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void rightPasswordOpensTheMainScreenWithTheUsersExtrasAndSavesTheLogin() {
		MouseLoginActivity login = loginWith(EMAIL, PASSWORD);
		Intent main = nextStarted(login);
		assertEquals(MouseMainFragmentActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1001", main.getStringExtra("USER_ID"));
		// Only the token's length is checked, not its characters.
		assertEquals(32, main.getStringExtra("TOKEN_APP").length());
		assertEquals("0", main.getStringExtra("VIP"));
		assertEquals(EMAIL, prefs().getString("com.veltador.stick.username", ""));
		// The login flag is stored as the string "1", not as a boolean.
		assertEquals("1", prefs().getString("com.veltador.stick.login", ""));
	}
}
