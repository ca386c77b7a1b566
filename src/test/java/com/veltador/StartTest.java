package com.veltador;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.veltador.activity.HomeActivity;
import com.veltador.activity.MouseLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

	@Test
	public void sameVersionWithoutSavedLoginOpensLogin() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent next = nextStarted(home);
		assertEquals(MouseLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
