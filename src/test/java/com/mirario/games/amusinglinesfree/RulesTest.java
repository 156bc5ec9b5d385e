/*
 * Pins down the scoring rules for each mode. Each test writes a position with Host.resume, plays
 * one or more moves with move, and then compares the score, combo, count and board in the save.
 * Boards are built with GameTest.board and full, and with merge here when two layouts overlap.
 */
package com.mirario.games.amusinglinesfree;

import static com.mirario.games.amusinglinesfree.GameTest.*;
import static com.mirario.games.amusinglinesfree.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void freshProcess() {
		// Clears the static before each test so that state from an earlier test does not leak in.
		GameActivity.PACKAGE_NAME = null;
	}

	@Test
	public void linesOfFiveGoInAllFourDirectionsAndTheComboGrows() throws Exception {
		// The four moves complete a column, a row, a down-right diagonal (5, 1) to (9, 5), and an
		// up-right diagonal (8, 3) to (4, 7). With the lone (9, 9) there are 21 balls in all.
		GameActivity game = resume(1, board(1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 2, 5, 1,
				1, 9, 2, 2, 9, 2, 3, 9, 2, 4, 9, 2, 5, 8, 2,
				5, 1, 3, 6, 2, 3, 7, 3, 3, 8, 4, 3, 9, 4, 3,
				7, 4, 4, 6, 5, 4, 5, 6, 4, 4, 7, 4, 8, 2, 4, 9, 9, 5), 0, 0, 6, 7, 8);
		int[][] moves = { { 2, 5, 1, 5 }, { 5, 8, 5, 9 }, { 9, 4, 9, 5 }, { 8, 2, 8, 3 } };
		int[] scores = { 5, 15, 30, 50 };
		for (int i = 0; i < 4; i++) {
			move(game, moves[i][0], moves[i][1], moves[i][2], moves[i][3]);
			assertEquals(scores[i], saved("score"));
			assertEquals(i + 1, saved("combo"));
			// Each removal adds 5 × combo and takes five balls off, so the counts run 16, 11, 6,
			// 1.
			assertEquals(16 - 5 * i, saved("quantity"));
		}
		assertEquals(board(9, 9, 5), screen(game));
		assertEquals(board(9, 9, 5), Host.board());
	}

	@Test
	public void aRunOfSixGoesWholeCrossingLinesCountEachBallOnceAndAMissResetsTheCombo() throws Exception {
		GameActivity game = resume(1, board(1, 1, 1, 2, 1, 1, 3, 1, 1, 5, 1, 1, 6, 1, 1, 4, 2, 1,
				1, 5, 2, 2, 5, 2, 3, 5, 2, 4, 5, 2, 5, 6, 2, 5, 7, 2, 5, 8, 2, 5, 9, 2, 6, 4, 2, 9, 9, 3), 0, 0, 4, 5, 6);
		move(game, 4, 2, 4, 1);
		// A run of six in row 1 scores 8.
		assertEquals(8, saved("score"));
		assertEquals(board(1, 5, 2, 2, 5, 2, 3, 5, 2, 4, 5, 2, 5, 6, 2, 5, 7, 2, 5, 8, 2, 5, 9, 2, 6, 4, 2, 9, 9, 3), Host.board());
		move(game, 6, 4, 5, 5);
		// Row 5 and column 5 cross at (5, 5), giving nine balls with the shared cell counted once.
		// They add 106, and the board keeps only (9, 9).
		assertEquals(114, saved("score"));
		assertEquals(114, number(game.findViewById(1001)));
		assertEquals(board(9, 9, 3), Host.board());
		move(game, 9, 9, 8, 8);
		assertEquals(0, saved("combo"));
		assertEquals(114, saved("score"));
		// A move that removes nothing resets the combo and adds three balls, giving 1 + 3 = 4.
		assertEquals(4, saved("quantity"));
	}

	@Test
	public void blocksOfEightJoinOnlyUpDownLeftAndRight() throws Exception {
		String rest = board(9, 2, 1, 1, 9, 1, 2, 9, 1, 3, 9, 1, 4, 9, 1, 5, 9, 1, 6, 9, 1, 7, 9, 1);
		GameActivity game = resume(2, merge(rest, board(1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 1, 5, 1, 1, 6, 1, 1, 7, 1, 1, 5, 5, 1)), 0, 0, 2, 3, 4);
		// The eight balls along row 1 go. (9, 2) only touches (8, 1) diagonally, so it stays, as
		// does row 9's seven-ball run.
		move(game, 5, 5, 8, 1);
		assertEquals(8, saved("score"));
		assertEquals(rest, Host.board());
	}

	/**
	 * Lays b's balls over a, so that a test can split the part expected to stay from the part
	 * expected to go.
	 */
	static String merge(String a, String b) {
		char[] out = a.toCharArray();
		for (int i = 0; i < out.length; i++) if (b.charAt(i) != '.') out[i] = b.charAt(i);
		return new String(out);
	}

	@Test
	public void overlappingSquaresGoTogether() throws Exception {
		String rest = board(7, 7, 2, 8, 7, 2, 7, 8, 2);
		// The squares on columns 1 to 2 and 2 to 3 share two cells, so six balls go for 16. The
		// three-ball corner at (7, 7) is not a square and stays.
		GameActivity game = resume(5, merge(rest, board(1, 1, 1, 2, 1, 1, 3, 1, 1, 1, 2, 1, 3, 2, 1, 5, 5, 1)), 0, 0, 3, 4, 5);
		move(game, 5, 5, 2, 2);
		assertEquals(16, saved("score"));
		assertEquals(rest, Host.board());
		assertEquals(rest, screen(game));
	}

	@Test
	public void aNearlyFullBoardCapsThePreviewAndFillingItEndsTheGame() throws Exception {
		GameActivity game = resume(3, full(9, 9, 1, 1), 20, 0, 1, 2);
		// With two cells free, mode 3 shows three previews, where mode 1 shows two in GameTest.G6.
		assertEquals(3, ((ViewGroup) game.findViewById(1002)).getChildCount());
		tap(game, 1, 2);
		idle(100);
		// Merging (1, 2) into (1, 3) frees a third cell, and three new balls then fill the board.
		tap(game, 1, 3);
		idle(2500);
		assertEquals(81, balls(Host.board()));
		assertEquals(0, saved("autosave"));
		assertTrue(signShows(game, 0xffb71c1c));
	}

	@Test
	public void theTrialEndsPastAHundredInModesTwoThreeAndFiveButNotOne() throws Exception {
		String line = board(1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 2, 5, 1, 9, 9, 2);
		GameActivity first = resume(1, line, 98, 0, 3, 4, 5);
		move(first, 2, 5, 1, 5);
		assertEquals(103, saved("score"));
		assertEquals(1, saved("autosave"));
		assertFalse(signShows(first, 0xffb71c1c));
		GameActivity third = resume(3, line, 98, 0, 3, 4, 5, 6);
		move(third, 2, 5, 1, 5);
		assertEquals(103, saved("score"));
		assertEquals(0, saved("autosave"));
		assertTrue(signShows(third, 0xffb71c1c));
		// In mode 5, three balls plus the one moved to (2, 2) form a square worth 4, taking 98 to
		// 102.
		GameActivity fifth = resume(5, board(1, 1, 1, 2, 1, 1, 1, 2, 1, 5, 5, 1, 9, 9, 2), 98, 0, 3, 4, 5);
		move(fifth, 5, 5, 2, 2);
		assertEquals(102, saved("score"));
		assertEquals(0, saved("autosave"));
	}

	@Test
	public void modeOnesBestIsStoredOnlyWhenBeaten() throws Exception {
		launch();
		set("scores", "type_of_game", "1", "score", 50);
		GameActivity game = resume(1, full(9, 9, 1, 1), 30, 0, 1, 2, 3);
		move(game, 9, 8, 9, 9);
		assertEquals(0, saved("autosave"));
		// The ending score of 30 is below the stored 50, so the best is left alone.
		assertEquals(50, best(1));
	}

	@Test
	public void theAutosaveRestoresBoardScoreComboCountAndNextColours() throws Exception {
		String board = board(1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 4, 1, 2, 5, 1, 9, 9, 2);
		GameActivity game = resume(1, board, 40, 2, 3, 4, 5);
		assertEquals(board, screen(game));
		assertEquals(40, number(game.findViewById(1001)));
		assertEquals(6, game.quantity);
		ViewGroup next = game.findViewById(1002);
		for (int i = 0; i < 3; i++) assertTrue(shows(next.getChildAt(i), R.drawable.ball_preview_3 + i));
		move(game, 2, 5, 1, 5);
		// The restored combo of 2 becomes 3, so the line adds 15 to 40.
		assertEquals(55, saved("score"));
		assertEquals(1, saved("quantity"));
	}

	@Test
	public void everyHelperMakesTheSameAutosaveTable() throws Exception {
		Activity menu = launch().get();
		find(menu, R.drawable.title_options).performClick();
		idle(1000);
		OptionActivity options = (OptionActivity) started(menu);
		GameActivity game = newGame(1);
		// Each activity's own helper class is tried on a deleted database, so the table each one
		// creates starts empty.
		for (SQLiteOpenHelper helper : new SQLiteOpenHelper[] { options.new DataBaseHelper(options), game.new DataBaseHelper(game) }) {
			RuntimeEnvironment.getApplication().deleteDatabase("amusing");
			try (SQLiteDatabase db = helper.getWritableDatabase(); Cursor c = db.rawQuery("SELECT ind, value FROM autosave", null)) {
				assertEquals(0, c.getCount());
			}
			helper.close();
		}
	}
}
