/*
 * Checks the start menu. It launches the app the way a launcher does, reads the seeded database
 * rows, and compares the shown images and digit rows with them. It also writes rows and then
 * relaunches or resumes the menu to see them reflected. Buttons are found by the drawable they
 * show or by view id, and the activity each click starts is opened through Host.started.
 */
package com.mirario.games.amusinglinesfree;

import static com.mirario.games.amusinglinesfree.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Returns the index k of the skin drawable that equals the container's background bitmap pixel
	 * for pixel, or 0 when none of the twelve matches.
	 */
	static int skin(Activity activity) {
		BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.container).getBackground();
		for (int k = 1; k <= 12; k++) {
			if (same(background.getBitmap(), image(R.drawable.skin01 + k - 1))) return k;
		}
		return 0;
	}

	@Test
	public void M1_firstStartShowsTheMenuAndSeedsTheTables() throws Exception {
		Activity menu = launch().get();
		for (int id : new int[] { R.drawable.title_game, R.drawable.title_start, R.drawable.preview_total,
				R.drawable.preview_1, R.drawable.preview_2, R.drawable.preview_3, R.drawable.preview_4,
				R.drawable.preview_5, R.drawable.title_resume_g, R.drawable.title_options, R.drawable.title_exit }) {
			assertEquals(View.VISIBLE, find(menu, id).getVisibility());
		}
		assertEquals(View.INVISIBLE, find(menu, R.drawable.title_resume).getVisibility());
		assertEquals(View.INVISIBLE, find(menu, R.drawable.move_left).getVisibility());
		assertEquals(View.VISIBLE, find(menu, R.drawable.move_right).getVisibility());
		// Ids 1999 and 2001 hold digit rows, and on a fresh install both read 0.
		assertEquals(0, number(menu.findViewById(1999)));
		assertEquals(0, number(menu.findViewById(2001)));
		for (int mode : new int[] { 2, 3, 5 }) assertNotNull(find(menu.findViewById(2000 + mode), R.drawable.preview_try));
		assertNotNull(find(menu.findViewById(2004), R.drawable.preview_buy));
		// A stored background of 0 still yields one of the real skins, 1 to 12.
		assertTrue(skin(menu) >= 1);
		assertEquals("0", env("background"));
		assertEquals("1", env("type_of_game"));
		assertEquals("1", env("sound"));
		for (int mode = 1; mode <= 5; mode++) assertEquals(0, best(mode));
		assertEquals(0, saved("autosave"));
		// A missing row would hand null to Integer.parseInt and throw, so reading cell 99 and slot
		// 04 also shows that those rows were seeded.
		assertEquals(0, saved("99"));
		assertEquals(0, saved("04"));
	}

	@Test
	public void M1_aChosenBackgroundAndStoredBestsShow() throws Exception {
		// The first launch creates the tables, and the second one reads the values written in
		// between.
		launch();
		set("env", "var", "background", "value", 7);
		set("scores", "type_of_game", "1", "score", 120);
		set("scores", "type_of_game", "3", "score", 45);
		Activity menu = launch().get();
		assertEquals(7, skin(menu));
		// The total row adds the mode bests: 120 + 45 = 165.
		assertEquals(165, number(menu.findViewById(1999)));
		assertEquals(120, number(menu.findViewById(2001)));
		assertTrue(sideBySide(menu.findViewById(2001)));
	}

	@Test
	public void M2_aPreviewStartsANewGameOfItsMode() throws Exception {
		Activity menu = launch().get();
		set("autosave", "ind", "autosave", "value", 1);
		// The click clears the autosave flag and stores mode 2 before the game even opens. The
		// game then sets the flag again once its five balls are saved.
		preview(menu, 2).performClick();
		assertEquals(0, saved("autosave"));
		assertEquals("2", env("type_of_game"));
		idle(1000);
		GameActivity game = (GameActivity) started(menu);
		assertNotNull(find(game, R.drawable.title_blocks_of_8));
		assertEquals(5, screen(game).replace(".", "").replace("\n", "").length());
		assertEquals(1, saved("autosave"));
	}

	@Test
	public void M3_previewFourOpensTheStorePage() throws Exception {
		Activity menu = launch().get();
		preview(menu, 4).performClick();
		idle(1000);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.mirario.games.amusinglines", store.getDataString());
		// Mode 4 only leads to the store, so the stored mode stays 1.
		assertEquals("1", env("type_of_game"));
	}

	@Test
	public void M4_resumeOpensTheSavedGame() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		String board = ".........\n.1.......\n.........\n....2....\n.........\n.........\n......3..\n.........\n........4";
		save(5, board, 12, 0, 6, 7, 8);
		// Pausing and resuming makes the menu reread the save written after it came up, which
		// swaps id 3000 for id 3001.
		controller.pause().resume();
		Activity menu = controller.get();
		assertEquals(View.VISIBLE, menu.findViewById(3001).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(3000).getVisibility());
		menu.findViewById(3001).performClick();
		idle(1000);
		GameActivity game = (GameActivity) started(menu);
		assertNotNull(find(game, R.drawable.title_squares));
		assertEquals(board, screen(game));
		assertEquals(12, number(game.findViewById(1001)));
	}

	@Test
	public void M5_optionsOpensTheOptionsScreen() throws Exception {
		Activity menu = launch().get();
		find(menu, R.drawable.title_options).performClick();
		idle(1000);
		assertTrue(started(menu) instanceof OptionActivity);
	}

	@Test
	public void M7_theArrowsFollowTheStrip() throws Exception {
		Activity menu = launch().get();
		// The scrolling strip is three levels above the mode 1 digit row.
		MyScrollView strip = (MyScrollView) menu.findViewById(2001).getParent().getParent().getParent();
		View left = find(menu, R.drawable.move_left);
		View right = find(menu, R.drawable.move_right);
		strip.scrollTo(10000, 0);
		// A finger lift is sent after each scroll so the strip updates its arrows.
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		idle(500);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.INVISIBLE, right.getVisibility());
		strip.scrollTo(0, 0);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		idle(500);
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void M8_backFromAGameRefreshesTheMenu() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity menu = controller.get();
		preview(menu, 1).performClick();
		idle(1000);
		GameActivity game = (GameActivity) started(menu);
		// The menu is stopped while the game runs, as it would be behind it. The rows written next
		// must show once it restarts.
		controller.pause().stop();
		find(game, R.drawable.title_menu).performClick();
		idle(1000);
		assertTrue(game.isFinishing());
		set("scores", "type_of_game", "1", "score", 37);
		set("env", "var", "background", "value", 4);
		controller.restart().start().resume();
		assertEquals(37, number(menu.findViewById(2001)));
		// The other bests are 0, so the total equals mode 1's 37, and the game left behind makes
		// resume available.
		assertEquals(37, number(menu.findViewById(1999)));
		assertEquals(4, skin(menu));
		assertEquals(View.VISIBLE, menu.findViewById(3001).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(3000).getVisibility());
	}
}
