package com.mirario.games.amusinglinesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, which a phone does for the app: media info for the four raw sounds (Robolectric's
 * player refuses a source it knows nothing of), the launcher's start, the clock, and a picture of
 * the window.
 */
final class Host {
	private Host() {
	}

	static void sounds() {
		Context context = RuntimeEnvironment.getApplication();
		for (int id : new int[] { R.raw.appear, R.raw.bounce, R.raw.disappear, R.raw.move }) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	/** Starts the activity that the manifest's launcher entry names, as a phone's launcher does. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		sounds();
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Creates and shows the activity that intent names, and lets it come up. */
	private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		idle(1000);
		return controller;
	}

	/**
	 * Lets the clock run on, task by task. A selected ball pulses for ever, and Robolectric's idle
	 * calls never end while a frame posts the next one, so the tasks are run one at a time.
	 */
	static void idle(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end;
				next = looper.getNextScheduledTaskTime().toMillis()) {
			looper.runOneTask();
		}
		if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
	}

	static File shoot(Activity activity, String name) throws Exception {
		Bitmap bitmap = picture(activity);
		File file = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static Activity started(Activity from) throws ClassNotFoundException {
		return open(shadowOf(from).getNextStartedActivity()).get();
	}

	static Bitmap image(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	static boolean shows(View view, int id) {
		Bitmap shown = bitmap(view);
		return shown != null && same(shown, image(id));
	}

	/** The bitmap that an image view shows, or null. */
	static Bitmap bitmap(View view) {
		if (!(view instanceof ImageView)) return null;
		Drawable d = ((ImageView) view).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	static boolean same(Bitmap a, Bitmap b) {
		if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) return false;
		int[] pa = new int[a.getWidth() * a.getHeight()];
		int[] pb = new int[pa.length];
		a.getPixels(pa, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
		b.getPixels(pb, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return java.util.Arrays.equals(pa, pb);
	}

	/** The image view under root that shows drawable id, or null. */
	static ImageView find(View root, int id) {
		if (shows(root, id)) return (ImageView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ImageView found = find(((ViewGroup) root).getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	static ImageView find(Activity activity, int id) {
		return find(activity.findViewById(R.id.container), id);
	}

	/** The number that a row of digit images shows, or -1 when it shows something else. */
	static int number(View row) {
		ViewGroup digits = (ViewGroup) row;
		int value = 0;
		for (int i = 0; i < digits.getChildCount(); i++) {
			int digit = 0;
			while (digit < 10 && !shows(digits.getChildAt(i), R.drawable.d_w_0 + digit)) digit++;
			if (digit == 10) return -1;
			value = value * 10 + digit;
		}
		return digits.getChildCount() == 0 ? -1 : value;
	}

	/** Whether a row's images stand side by side along its top, as digits or preview balls do. */
	static boolean sideBySide(View row) {
		ViewGroup images = (ViewGroup) row;
		for (int i = 0; i < images.getChildCount(); i++) {
			View image = images.getChildAt(i);
			if (image.getTop() != 0 || image.getLeft() != (i == 0 ? 0 : images.getChildAt(i - 1).getRight())) return false;
		}
		return true;
	}

	/** The menu's preview image of mode n (0 for the total). */
	static View preview(Activity menu, int n) {
		return ((ViewGroup) menu.findViewById(n == 0 ? 1999 : 2000 + n).getParent()).getChildAt(0);
	}

	static Bitmap picture(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The board as the screen shows it: nine rows y = 1..9 of x = 1..9, '.' empty, '1'..'8' a colour. */
	static String screen(GameActivity game) {
		Bitmap shot = picture(game);
		int[] centres = new int[9];
		for (int colour = 1; colour <= 8; colour++) {
			Bitmap ball = image(R.drawable.ball1 + colour - 1);
			centres[colour] = ball.getPixel(ball.getWidth() / 2, ball.getHeight() / 2);
		}
		StringBuilder board = new StringBuilder();
		for (int y = 1; y <= 9; y++) {
			for (int x = 1; x <= 9; x++) {
				int[] centre = centre(game, x, y);
				int pixel = shot.getPixel(centre[0], centre[1]);
				char c = '.';
				for (int colour = 1; colour <= 8; colour++) if (centres[colour] == pixel) c = (char) ('0' + colour);
				board.append(c);
			}
			board.append(y < 9 ? "\n" : "");
		}
		return board.toString();
	}

	/** The screen pixel at the centre of cell (x, y), inside the table's one-pixel border. */
	static int[] centre(GameActivity game, int x, int y) {
		int[] table = new int[2];
		game.im_table.getLocationOnScreen(table);
		int tile = game.XY_tile;
		return new int[] { table[0] + 1 + (x - 1) * tile + tile / 2, table[1] + 1 + (y - 1) * tile + tile / 2 };
	}

	/** Touches cell (x, y) of the board, as a finger would. */
	static void tap(GameActivity game, int x, int y) {
		int[] centre = centre(game, x, y);
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
	}

	static void move(GameActivity game, int x1, int y1, int x2, int y2) {
		tap(game, x1, y1);
		idle(100);
		tap(game, x2, y2);
		idle(2500);
	}

	static SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("amusing").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	static String value(String table, String key, String column, String wanted) {
		try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("SELECT " + wanted + " FROM " + table + " WHERE " + column + "=?", new String[] { key })) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static int saved(String ind) {
		return Integer.parseInt(value("autosave", ind, "ind", "value"));
	}

	static String env(String var) {
		return value("env", var, "var", "value");
	}

	static int best(int mode) {
		return Integer.parseInt(value("scores", mode + "", "type_of_game", "score"));
	}

	static void set(String table, String column, String key, String wanted, Object value) {
		try (SQLiteDatabase db = db()) {
			put(db, table, column, key, wanted, value);
		}
	}

	/** The saved board, in the same form as screen(). */
	static String board() {
		StringBuilder board = new StringBuilder();
		for (int y = 1; y <= 9; y++) {
			for (int x = 1; x <= 9; x++) {
				int colour = saved(x + "" + y);
				board.append(colour == 0 ? '.' : (char) ('0' + colour));
			}
			board.append(y < 9 ? "\n" : "");
		}
		return board.toString();
	}

	/**
	 * Writes a game in progress as the game saves one, for the game to restore: mode, board (as
	 * board() gives it), score, combo and the next colours.
	 */
	static void save(int mode, String board, int score, int combo, int... next) {
		String[] rows = board.split("\n");
		int quantity = 0;
		try (SQLiteDatabase db = db()) {
			db.beginTransaction();
			put(db, "env", "var", "type_of_game", "value", mode);
			for (int y = 1; y <= 9; y++) {
				for (int x = 1; x <= 9; x++) {
					char c = rows[y - 1].charAt(x - 1);
					int colour = c == '.' ? 0 : c - '0';
					if (colour != 0) quantity++;
					put(db, "autosave", "ind", x + "" + y, "value", colour);
				}
			}
			for (int i = 0; i <= 3; i++) put(db, "autosave", "ind", "0" + i, "value", i < next.length ? next[i] : 0);
			put(db, "autosave", "ind", "score", "value", score);
			put(db, "autosave", "ind", "combo", "value", combo);
			put(db, "autosave", "ind", "quantity", "value", quantity);
			put(db, "autosave", "ind", "autosave", "value", 1);
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	private static void put(SQLiteDatabase db, String table, String column, String key, String wanted, Object value) {
		ContentValues cv = new ContentValues();
		cv.put(wanted, value.toString());
		db.update(table, cv, column + "=?", new String[] { key });
	}

	/** Seeds the database through the menu, writes the game and opens the game screen on it. */
	static GameActivity resume(int mode, String board, int score, int combo, int... next) throws Exception {
		Activity menu = launch().get();
		save(mode, board, score, combo, next);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(menu, GameActivity.class)).setup().get();
		idle(1000);
		return game;
	}
}
