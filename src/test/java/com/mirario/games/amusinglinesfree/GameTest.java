/*
 * Drives the game screen through Robolectric. Each test either starts a game from the menu with
 * newGame or writes a position into the autosave rows with Host.resume. It then taps cells at
 * their drawn centres and lets the clock run. The outcome is read back twice: from the drawn
 * window (screen, number, shows, signShows) and from the database (saved, Host.board). Boards are
 * nine-line strings, so expected and actual positions compare as plain text.
 */
package com.mirario.games.amusinglinesfree;

import static com.mirario.games.amusinglinesfree.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Each row is nine cells plus a newline, so row y starts at index (y - 1) * 10. The last row
	 * has no newline, which matches what screen() and Host.board() return.
	 */
	static final String EMPTY = ".........\n.........\n.........\n.........\n.........\n.........\n.........\n.........\n.........";

	/** EMPTY with the given cells set: x, y, colour, ... */
	static String board(int... cells) {
		char[] board = EMPTY.toCharArray();
		// The cells come as triples of x, y and colour. For example, board(2, 2, 1) writes '1' at
		// index (2 - 1) * 10 + 2 - 1 = 11, the second cell of the second row.
		for (int i = 0; i < cells.length; i += 3) board[(cells[i + 1] - 1) * 10 + cells[i] - 1] = (char) ('0' + cells[i + 2]);
		return new String(board);
	}

	/** A board with no two neighbours alike along any line, full but for the cells given (x, y, ...). */
	static String full(int... free) {
		int[] cells = new int[81 * 3];
		for (int i = 0; i < 81; i++) {
			int x = i % 9 + 1, y = i / 9 + 1;
			cells[3 * i] = x;
			cells[3 * i + 1] = y;
			// Colour (x + 2y) mod 7 + 1 differs by 2 between column neighbours and by 1 or 3
			// between row and diagonal neighbours, so no two touching cells match. For example,
			// (1, 1) gets 4 and (2, 1) gets 5.
			cells[3 * i + 2] = (x + 2 * y) % 7 + 1;
			// board() writes '0' + ('.' - '0'), which is '.', so each freed cell comes out empty.
			for (int k = 0; k < free.length; k += 2) if (free[k] == x && free[k + 1] == y) cells[3 * i + 2] = '.' - '0';
		}
		return board(cells);
	}

	static GameActivity newGame(int mode) throws Exception {
		Activity menu = launch().get();
		preview(menu, mode).performClick();
		idle(1000);
		return (GameActivity) started(menu);
	}

	static int balls(String board) {
		return board.replace(".", "").replace("\n", "").length();
	}

	static boolean signShows(GameActivity game, int colour) {
		Bitmap sign = bitmap(game.findViewById(1200));
		for (int x = 0; x < sign.getWidth(); x++)
			for (int y = 0; y < sign.getHeight(); y++)
				if (sign.getPixel(x, y) == colour) return true;
		return false;
	}

	@Before
	public void freshProcess() {
		// Clears the static before each test so that a value left by an earlier test does not
		// carry over.
		GameActivity.PACKAGE_NAME = null;
	}

	@Test
	public void G1_aNewGameHasFiveBallsAndAPreview() throws Exception {
		// The menu runs first so that the database exists, because Host.db opens it without
		// creating it.
		launch();
		set("scores", "type_of_game", "1", "score", 250);
		GameActivity game = newGame(1);
		assertEquals(5, balls(screen(game)));
		assertEquals(screen(game), Host.board());
		assertEquals(5, saved("quantity"));
		assertEquals(1, saved("autosave"));
		// The row under id 1001 shows the score, and the row under id 1003 shows the stored best
		// of 250.
		assertEquals(0, number(game.findViewById(1001)));
		assertEquals(250, number(game.findViewById(1003)));
		for (int id = 1001; id <= 1003; id++) assertTrue(sideBySide(game.findViewById(id)));
		ViewGroup next = game.findViewById(1002);
		assertEquals(3, next.getChildCount());
		// Preview i shows the colour saved under "0i", offset from ball_preview_1. Mode 1 leaves
		// the fourth slot, "03", at 0.
		for (int i = 0; i < 3; i++) assertTrue(shows(next.getChildAt(i), R.drawable.ball_preview_1 + saved("0" + i) - 1));
		assertEquals(0, saved("03"));
		assertEquals(4, ((ViewGroup) newGame(3).findViewById(1002)).getChildCount());
	}

	@Test
	public void G2_selectLetGoAndSwitch() throws Exception {
		String board = board(2, 2, 1, 6, 6, 2);
		GameActivity game = resume(1, board, 0, 0, 3, 4, 5);
		tap(game, 2, 2);
		idle(100);
		assertEquals(View.VISIBLE, game.im_ball_anim.getVisibility());
		assertNotNull(game.im_ball_anim.getAnimation());
		assertTrue(shows(game.im_ball_anim, R.drawable.ball1));
		// A second tap on the selected ball lets it go, and nothing moves.
		tap(game, 2, 2);
		idle(100);
		assertEquals(View.GONE, game.im_ball_anim.getVisibility());
		assertEquals(board, screen(game));
		tap(game, 2, 2);
		idle(100);
		// Tapping another ball switches the selection to it, with both balls staying put on screen
		// and in the save.
		tap(game, 6, 6);
		idle(100);
		assertTrue(shows(game.im_ball_anim, R.drawable.ball2));
		assertEquals(View.VISIBLE, game.im_ball_anim.getVisibility());
		assertEquals(board, screen(game));
		assertEquals(board, Host.board());
	}

	@Test
	public void G3_aBallMovesOnlyAlongAFreePathAroundAWall() throws Exception {
		// Column x = 5 is filled from y = 1 to 8, and (9, 9) is boxed in by (8, 9) and (9, 8).
		// From (1, 1), the only way to (9, 1) runs under the wall through (5, 9).
		String walled = board(1, 1, 1, 5, 1, 2, 5, 2, 3, 5, 3, 2, 5, 4, 3, 5, 5, 2, 5, 6, 3, 5, 7, 2, 5, 8, 3, 9, 9, 4, 8, 9, 6, 9, 8, 7);
		GameActivity game = resume(1, walled, 0, 0, 1, 2, 3);
		tap(game, 9, 9);
		idle(100);
		tap(game, 9, 1);
		idle(1000);
		assertEquals(walled, Host.board());
		tap(game, 1, 1);
		idle(100);
		tap(game, 9, 1);
		// The save is read straight after the tap, with no wait, so the move is already stored.
		assertEquals(1, saved("91"));
		assertEquals(0, saved("11"));
	}

	@Test
	public void G4_aMoveThatRemovesNothingDropsThePreviewedColours() throws Exception {
		// No line can form, so the move drops one ball each of the previewed colours 3, 4 and 5,
		// and the count goes from 2 to 5.
		GameActivity game = resume(1, board(1, 1, 1, 9, 9, 2), 0, 0, 3, 4, 5);
		move(game, 1, 1, 5, 5);
		String after = Host.board();
		assertEquals(5, balls(after));
		assertEquals(5, saved("quantity"));
		for (char colour : new char[] { '3', '4', '5' }) assertEquals(1, after.length() - after.replace("" + colour, "").length());
		assertEquals(after, screen(game));
		ViewGroup next = game.findViewById(1002);
		assertEquals(3, next.getChildCount());
		assertTrue(shows(next.getChildAt(0), R.drawable.ball_preview_1 + saved("00") - 1));
	}

	/** Moves a ball to complete a line and, while the sign fades, sees it show colour. */
	static void removeAndSeeTheSign(GameActivity game, int x1, int y1, int x2, int y2, int colour) {
		// The sign is checked after 500 ms, not the 2500 ms that move waits, so that it is caught
		// while still shown.
		tap(game, x1, y1);
		idle(100);
		tap(game, x2, y2);
		idle(500);
		assertEquals(View.VISIBLE, game.findViewById(1200).getVisibility());
		assertTrue(signShows(game, colour));
	}

	@Test
	public void G4_aLineIsRemovedScoredAndSignedWithTheCombo() throws Exception {
		// Column x = 1 holds four balls of colour 1 with a fifth at (2, 5). Row 9 holds four balls
		// of colour 2 with a fifth at (5, 8).
		GameActivity game = resume(1, board(1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 2, 5, 1,
				1, 9, 2, 2, 9, 2, 3, 9, 2, 4, 9, 2, 5, 8, 2, 9, 1, 6), 0, 0, 3, 4, 5);
		removeAndSeeTheSign(game, 2, 5, 1, 5, 0xffffffff);
		idle(2000);
		assertEquals(5, number(game.findViewById(1001)));
		assertEquals(board(1, 9, 2, 2, 9, 2, 3, 9, 2, 4, 9, 2, 5, 8, 2, 9, 1, 6), screen(game));
		// The second removing move in a row raises the combo to 2 and adds 5 × 2, giving 15. No
		// new balls follow either removal.
		removeAndSeeTheSign(game, 5, 8, 5, 9, 0xffc62828);
		idle(2000);
		assertEquals(15, saved("score"));
		assertEquals(2, saved("combo"));
		assertEquals(board(9, 1, 6), screen(game));
	}

	@Test
	public void G4_anEmptiedBoardGivesAHundredMore() throws Exception {
		// These five balls are the whole board, so the line's 5 gains 100. The emptied board then
		// receives three new balls.
		GameActivity game = resume(1, board(1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 2, 5, 1), 0, 0, 3, 4, 5);
		move(game, 2, 5, 1, 5);
		assertEquals(105, saved("score"));
		assertEquals(105, number(game.findViewById(1001)));
		assertEquals(3, balls(Host.board()));
	}

	@Test
	public void G5_aSelectedBallShowsAndMakesTheMergedColour() throws Exception {
		GameActivity game = resume(3, board(1, 1, 1, 5, 1, 2, 9, 9, 4), 0, 0, 5, 6, 7, 8);
		tap(game, 1, 1);
		idle(100);
		Bitmap preview = bitmap(game.findViewById(1100));
		Bitmap small = image(R.drawable.ball_small_3);
		int tile = game.XY_tile;
		// The preview layer 1100 draws ball_small_3 over cell (5, 1), reached as the one-pixel
		// border plus four tiles. Selecting colour 1 beside colour 2 previews 3.
		assertEquals(small.getPixel(10, 10), preview.getPixel(1 + 4 * tile + 10, 1 + 10));
		tap(game, 5, 1);
		assertEquals(3, saved("51"));
		assertEquals(0, saved("11"));
		assertEquals(2, saved("quantity"));
	}

	@Test
	public void G6_aFullBoardEndsTheGameAndStoresModeOnesBest() throws Exception {
		// With only (9, 9) and (1, 1) free, the preview holds two balls, not three.
		GameActivity game = resume(1, full(9, 9, 1, 1), 30, 0, 1, 2, 3);
		assertEquals(2, ((ViewGroup) game.findViewById(1002)).getChildCount());
		// The move forms no line on this pattern, and the two preview balls fill (9, 8) and (1,
		// 1), giving 81.
		move(game, 9, 8, 9, 9);
		assertEquals(81, balls(Host.board()));
		assertEquals(0, saved("autosave"));
		assertEquals(30, best(1));
		assertEquals(0.25f, game.findViewById(1000).getAlpha(), 0.001f);
		assertEquals(View.VISIBLE, game.findViewById(1200).getVisibility());
		assertTrue(signShows(game, 0xffb71c1c));
		game.findViewById(1200).performClick();
		assertTrue(game.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void G7_theTrialEndsModeTwoPastAHundredWithTheWholeFreeSign() throws Exception {
		// Seven balls of colour 1 lie along row 1. Moving (5, 5) to (8, 1) makes a block of eight
		// worth 8, taking the score from 95 past 100 to 103.
		GameActivity game = resume(2, board(1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 1, 5, 1, 1, 6, 1, 1, 7, 1, 1, 5, 5, 1, 9, 9, 5), 95, 0, 2, 3, 4);
		move(game, 5, 5, 8, 1);
		assertEquals(103, saved("score"));
		assertEquals(0, saved("autosave"));
		assertEquals(0, best(2));
		Bitmap sign = bitmap(game.findViewById(1200));
		Bitmap free = image(R.drawable.gameover_free);
		// The free sign is expected at the board's centre: the border plus half of nine tiles. For
		// example, 40-pixel tiles give 1 + 40 * 9 / 2 = 181.
		int centre = 1 + game.XY_tile * 9 / 2;
		int left = centre - free.getWidth() / 2, top = centre - free.getHeight() / 2;
		assertTrue(same(Bitmap.createBitmap(sign, left, top, free.getWidth(), free.getHeight()), free));
		game.findViewById(1200).performClick();
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.mirario.games.amusinglines", store.getDataString());
	}

	@Test
	public void G8_everyChangeIsSavedAndRestored() throws Exception {
		GameActivity game = newGame(1);
		String board = screen(game);
		// This finds the first ball with an empty neighbour. The newline between rows stops ± 1
		// from wrapping to another row, and index i maps to x = i % 10 + 1, y = i / 10 + 1.
		moving: for (int from = 0; from < board.length(); from++) {
			if (board.charAt(from) < '1' || board.charAt(from) > '8') continue;
			for (int to : new int[] { from - 1, from + 1, from - 10, from + 10 }) {
				if (to >= 0 && to < board.length() && board.charAt(to) == '.') {
					move(game, from % 10 + 1, from / 10 + 1, to % 10 + 1, to / 10 + 1);
					break moving;
				}
			}
		}
		assertNotEquals(board, screen(game));
		String after = screen(game);
		assertEquals(after, Host.board());
		assertEquals(balls(after), saved("quantity"));
		int[] next = { saved("00"), saved("01"), saved("02") };
		// This activity has no intent, so it must rebuild the game from the autosave rows alone.
		GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(1000);
		assertEquals(after, screen(again));
		assertEquals(saved("score"), number(again.findViewById(1001)));
		ViewGroup row = again.findViewById(1002);
		for (int i = 0; i < 3; i++) assertTrue(shows(row.getChildAt(i), R.drawable.ball_preview_1 + next[i] - 1));
	}

	@Test
	public void G9_menuAndExitLeaveTheGame() throws Exception {
		GameActivity game = newGame(1);
		find(game, R.drawable.title_menu).performClick();
		idle(1000);
		assertTrue(game.isFinishing());
		GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(1000);
		find(other, R.drawable.title_exit).performClick();
		idle(1000);
		assertTrue(other.isFinishing());
	}

	@Test
	public void G10_soundsPlayOnlyWhileOnAndFollowTheScreen() throws Exception {
		String board = board(2, 2, 1, 6, 6, 2);
		// resume seeds the save and registers the sounds through launch. A second game is then
		// opened on that save so its controller can pause and resume it.
		resume(1, board, 0, 0, 3, 4, 5);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		tap(game, 2, 2);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.mPlayer).getState());
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(game.mPlayer).getState());
		controller.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.mPlayer).getState());
		tap(game, 2, 2);
		// Letting the ball go releases the player, and with sound set to 0 no player is made at
		// all.
		assertNull(game.mPlayer);
		set("env", "var", "sound", "value", 0);
		GameActivity quiet = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(1000);
		tap(quiet, 6, 6);
		assertNull(quiet.mPlayer);
	}
}
