/*
 * Walks the app from its launcher activity to the main screen and prints each screen's visible
 * text on the way. start() resolves the launcher activity and launches it. It then loops: print
 * the screen, fill and submit the login form when that screen is the login screen, and launch
 * whatever the screen started next. show() and collect() turn a window into one line of text by
 * walking its view tree.
 */
package com.veltador;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.appbox.veltador.R;
import com.veltador.activity.MouseLoginActivity;
import com.veltador.activity.MouseMainFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the app under Robolectric, its host here, against the API stand-in.
 * It launches what the launcher launches, types the demo user's login where the login screen asks
 * for it, and follows the screens the app opens until the main screen shows its hot list.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when no launcher activity matches the package, so a manifest
		// without one makes the test fail here with a NullPointerException.
		ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		// Naming the class makes the intent explicit, so launch gets the resolved activity and not
		// an action to resolve again.
		intent.setClassName(launcher.packageName, launcher.name);
		Activity screen = launch(intent);
		// The loop has no other exit: it ends only when a MouseMainFragmentActivity has been
		// launched.
		while (!(screen instanceof MouseMainFragmentActivity)) {
			show(screen);
			if (screen instanceof MouseLoginActivity) {
				((EditText) screen.findViewById(R.id.edit_user)).setText(EMAIL);
				((EditText) screen.findViewById(R.id.edit_password)).setText(PASSWORD);
				System.out.println("  typed " + EMAIL + " and the password, pressed the login button");
				// The click listener is on the layout_login container, so the click goes to it and
				// not to a button.
				screen.findViewById(R.id.layout_login).performClick();
			}
			screen = launch(nextStarted(screen));
		}
		TextView name = (TextView) screen.findViewById(R.id.text_movie_name);
		// The name is filled only once the list has loaded, so the test waits for it before the
		// final print.
		waitUntil(() -> name.length() > 0);
		show(screen);
	}

	private static void show(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[" + screen.getClass().getSimpleName() + "]" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// An INVISIBLE or GONE view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped, so no bare " | " separators appear in the output.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		// Children are visited in index order, depth first, so texts print in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
