/*
 * Opens the options screen from the menu and clicks its buttons. After each click, it checks both
 * the stored env value and the images shown on the screen.
 */
package com.mirario.games.amusinglinesfree;

import static com.mirario.games.amusinglinesfree.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Opens the options screen the only way the tests reach it: through the menu's options button.
	 */
	static Activity options() throws Exception {
		Activity menu = launch().get();
		find(menu, R.drawable.title_options).performClick();
		idle(1000);
		return started(menu);
	}

	@Test
	public void O1_aBackgroundShowsAtOnceAndIsSaved() throws Exception {
		Activity options = options();
		find(options, R.drawable.skin09).performClick();
		// Picking a skin repaints this screen's own background at once and stores its number.
		assertEquals(9, MenuTest.skin(options));
		assertEquals("9", env("background"));
		find(options, R.drawable.skin00).performClick();
		// Skin 0 stores 0, but a real skin is still shown.
		assertTrue(MenuTest.skin(options) >= 1);
		assertEquals("0", env("background"));
	}

	@Test
	public void O2_soundOffAndOnAreSavedAndSwapTheImages() throws Exception {
		Activity options = options();
		assertTrue(shows(options.findViewById(1500), R.drawable.title_on_1));
		assertTrue(shows(options.findViewById(1501), R.drawable.title_off_2));
		// Tapping the button already on changes nothing.
		options.findViewById(1500).performClick();
		assertEquals("1", env("sound"));
		assertTrue(shows(options.findViewById(1500), R.drawable.title_on_1));
		options.findViewById(1501).performClick();
		assertEquals("0", env("sound"));
		// Turning sound off swaps both images; tapping off again keeps 0, and tapping on restores
		// them.
		assertTrue(shows(options.findViewById(1500), R.drawable.title_on_2));
		assertTrue(shows(options.findViewById(1501), R.drawable.title_off_1));
		options.findViewById(1501).performClick();
		assertEquals("0", env("sound"));
		options.findViewById(1500).performClick();
		assertEquals("1", env("sound"));
		assertTrue(shows(options.findViewById(1500), R.drawable.title_on_1));
		assertTrue(shows(options.findViewById(1501), R.drawable.title_off_2));
	}

	@Test
	public void O3_backReturnsToTheMenu() throws Exception {
		Activity options = options();
		find(options, R.drawable.title_back_to_menu).performClick();
		idle(1000);
		assertTrue(options.isFinishing());
	}
}
