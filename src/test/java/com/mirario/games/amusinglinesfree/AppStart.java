package com.mirario.games.amusinglinesfree;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays the phone. It launches the app as a launcher does, lets the first
 * screen come up and writes what the window shows to target/start.png. Run it with the README's
 * start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Activity first = Host.launch().get();
		System.out.println("The app's first screen: " + Host.shoot(first, "start.png"));
	}
}
