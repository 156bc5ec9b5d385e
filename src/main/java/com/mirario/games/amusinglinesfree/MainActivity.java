/*
 * Builds the game's main menu entirely in code on top of the container layout, and keeps a small
 * SQLite store of settings (env), best scores per game mode (scores) and a saved game (autosave).
 * onCreate first adds any missing default rows. It then lays out title images, a horizontal
 * scroller with a total-score card and five game previews, scroll arrows, and Resume, Options and
 * Exit buttons, each placed by fractions of the screen height. Each tappable image plays a zoom
 * animation, and that animation's end callback does the real work: opening GameActivity or
 * OptionActivity, opening a store page, or ending the process. On every call after the first,
 * onResume rereads the database to redraw the skin, scores and Resume state. Scores are drawn as
 * digit images by TurnScore into LinearLayouts found by fixed view IDs.
 */
package com.mirario.games.amusinglinesfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Fields are shared by onCreate, onResume, TurnScore and the click and animation callbacks. The
 * helper, connection and cursor are reopened for each block of queries and closed right after it,
 * so no database handle stays open between calls.
 */
public class MainActivity extends Activity {

	DataBaseHelper myDbHelper;
	SQLiteDatabase myDb;
	/**
	 * One cursor field is reused for every query; each use reads a single value and closes it
	 * straight away.
	 */
	Cursor cursor;
	/**
	 * type_of_game is the game mode 1 to 5, mirrored in env under var 'type_of_game'. background
	 * is the stored skin number, where 0 means a random skin is picked each time the menu is
	 * drawn.
	 */
	public int type_of_game, background;
	RelativeLayout layout;
	MyScrollView scrollView;
	/**
	 * best is the number TurnScore draws, so callers set it right before each call. X_best and
	 * Y_best are the horizontal centre and top of the score row inside a preview card, in that
	 * card's pixels. is_autosave mirrors the autosave flag row and decides which Resume image is
	 * shown.
	 */
	int best, X_best, Y_best, is_autosave;
	ImageView im_chord1;
	/**
	 * Compared with the free package id to decide whether preview cards get try/buy badges instead
	 * of scores.
	 */
	public static String PACKAGE_NAME;
	/**
	 * Skin numbers run from 1 to SKIN, so a random pick lands in 1..12.
	 */
	int SKIN = 12; // Amount of skins
	// FIX for Y titles //
	int[] fix = new int[15];
	String tag = "";
	String msg = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; window features cannot be requested once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// ///////////// Open DB ////////////////////
		myDbHelper = new DataBaseHelper(this);
		// On first run getWritableDatabase calls DataBaseHelper.onCreate, which creates the three
		// tables that all queries below rely on.
		myDb = myDbHelper.getWritableDatabase();

		// //////////// For check - is there such a row in the env table /////
		cursor = myDb.rawQuery(
				"SELECT count (*) FROM env WHERE var='background'", null);
		// The count comes first so the following SELECT is only run when it is sure to return a
		// row. On an empty result moveToFirst returns false and getInt(0) would throw.
		cursor.moveToFirst();
		int s1 = cursor.getInt(0);
		cursor.close();

		if (s1 != 0) {
			// ////////////// Getting data from the database Env///////////
			cursor = myDb.rawQuery(
					"SELECT value FROM env WHERE var='background'", null);
			cursor.moveToFirst();
			// value is a TEXT column, so it is parsed here; a non-numeric value would throw
			// NumberFormatException.
			background = Integer.parseInt(cursor.getString(0));
			cursor.close();
		} else {
			// Initial data
			ContentValues cv = new ContentValues();
			cv.put("var", "background");
			// Stored as "0", meaning random skin. The background field keeps its default 0 on this
			// path, so the first launch also gets a random skin.
			cv.put("value", "0");
			myDb.insert("env", null, cv);
		}

		int b_temp;
		if (background == 0) {
			// Math.random()*12 lies in [0,12), so the cast gives 0..11 and the +1 gives 1..12. For
			// example, 0.53*12 = 6.36 gives 6, then 7.
			b_temp = (int) (Math.random() * SKIN) + 1;
		} else {
			b_temp = background;
		}
		// Games 1, 2, 3 and 5 share anim_zoom_game. Game 4 gets its own instance, so its end
		// callback can open the store instead of the game.
		Animation anim_zoom_game = AnimationUtils.loadAnimation(this,
				R.anim.menu_item_zoom_game);
		Animation anim_zoom_game4 = AnimationUtils.loadAnimation(this,
				R.anim.menu_item_zoom_game);
		Animation anim_zoom_resume = AnimationUtils.loadAnimation(this,
				R.anim.menu_item_zoom);
		Animation anim_zoom_options = AnimationUtils.loadAnimation(this,
				R.anim.menu_item_zoom);
		Animation anim_zoom_exit = AnimationUtils.loadAnimation(this,
				R.anim.menu_item_zoom);

		// /////// Check type_of_game /////////////////////
		cursor = myDb.rawQuery(
				"SELECT count (*) FROM env WHERE var='type_of_game'", null);
		cursor.moveToFirst();
		s1 = cursor.getInt(0);
		cursor.close();

		if (s1 != 0) {
			// ////////////// Getting data from the database Env///////////
			cursor = myDb.rawQuery(
					"SELECT value FROM env WHERE var='type_of_game'", null);
			cursor.moveToFirst();
			// getInt on the TEXT value works because SQLite converts the stored digits to an
			// integer.
			type_of_game = cursor.getInt(0);
			cursor.close();
		} else {
			// Default mode for a new install is game 1, saved right away so later reads of this
			// row always find it.
			type_of_game = 1;
			// Initial data
			ContentValues cv = new ContentValues();
			cv.put("var", "type_of_game");
			cv.put("value", type_of_game + "");
			myDb.insert("env", null, cv);
		}

		// /////// Check sound /////////////////////
		cursor = myDb.rawQuery("SELECT count (*) FROM env WHERE var='sound'",
				null);
		cursor.moveToFirst();
		s1 = cursor.getInt(0);
		cursor.close();
		// The sound row is only seeded here with 1; this class never reads it.
		if (s1 == 0) {
			// Initial data
			ContentValues cv = new ContentValues();
			cv.put("var", "sound");
			cv.put("value", 1);
			myDb.insert("env", null, cv);
		}
		// ////Определение нужно ли перерисовывать автозаписи///////
		String[] temp_s_d = new String[1];
		temp_s_d[0] = "autosave";
		cursor = myDb.rawQuery(
				"SELECT count (*) FROM autosave WHERE ind=?", temp_s_d);
		cursor.moveToFirst();
		s1 = cursor.getInt(0);
		cursor.close();

		// A missing autosave row means the whole saved-game block is absent. In that case all its
		// rows are written together: flag, score, combo, quantity and the cell keys.
		if (s1 == 0) {
			// Initial data

			ContentValues cv = new ContentValues();
			cv.put("ind", "autosave");
			cv.put("value", 0);

			myDb.insert("autosave", null, cv);

			// Insert data about scores
			cv = new ContentValues();
			cv.put("ind", "score");
			cv.put("value", 0);

			myDb.insert("autosave", null, cv);

			cv = new ContentValues();
			cv.put("ind", "combo");
			cv.put("value", 0);

			myDb.insert("autosave", null, cv);

			cv = new ContentValues();
			cv.put("ind", "quantity");
			cv.put("value", 0);

			myDb.insert("autosave", null, cv);

			// Insert 9*9 cells indexed from "1", then 5 cells indexed "00".."04"
			for (int i = 1; i <= 9; i++)
				for (int j = 1; j <= 9; j++) {
					// Initial data
					ContentValues cv2 = new ContentValues();
					// i+""+j gives two-character keys "11" to "99". None of them contains a 0, so
					// they cannot collide with the "00".."04" keys written next.
					cv2.put("ind", i + "" + j);
					cv2.put("value", 0);

					myDb.insert("autosave", null, cv2);
				}
			for (int i = 0; i <= 4; i++) {
				// Initial data
				ContentValues cv2 = new ContentValues();
				cv2.put("ind", "0" + i);
				cv2.put("value", 0);

				myDb.insert("autosave", null, cv2);
			}

		} else {
			String[] temp_s = new String[1];
			temp_s[0] = "autosave";

			cursor = myDb.rawQuery(
					"SELECT value FROM autosave WHERE ind=?", temp_s);
			cursor.moveToFirst();
			// Any nonzero value here makes the Resume image (id 3001) visible further down instead
			// of RESUME-G (3000).
			is_autosave = cursor.getInt(0);
			cursor.close();
		}

		// /////////  END of work with DB TABLES
		myDbHelper.close();
		myDb.close();

		ImageView im_chord = new ImageView(getBaseContext());
		DisplayMetrics displayMetrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		int i, X, Y;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes every image at full resolution; all menu positions below are
		// computed from these real pixel sizes.
		options.inSampleSize = 1;

		layout = (RelativeLayout) findViewById(R.id.container);

		// ////////////////// BACKGROUND DRAWING ////////////

		// skin01 is the first of the SKIN background tiles
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.skin01 + b_temp - 1);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		// Repeat tiling on both axes fills the container whatever the screen size.
		bitmapDrawable
				.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		layout.setBackgroundDrawable(bitmapDrawable);

		// Asks the platform for its status_bar_height dimension. If it is not found, the height
		// stays 0 and layout uses the full screen height.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");

		int statusBarHeight = 0;
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		// i=1 //TITLE (1/12 of height)
		RelativeLayout.LayoutParams lParams_title = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		i = 1;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_game, options);
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		// Centres the title on row i of a 12-row grid. Example: height 1920, status bar 72 gives
		// (1848/12)*1 = 154 (integer division first); minus half of a 100-pixel image gives Y =
		// 104.
		Y = (int) ((displayMetrics.heightPixels - statusBarHeight)
				/ 12
				* i - displayMetrics.density * fix[1] * 2.0F - bitmap
				.getHeight() / 2);
		// The decoded image is copied into a new ARGB_8888 bitmap and then recycled. The ImageView
		// only ever holds the copy; the same pattern is repeated for every image below.
		Bitmap layers_title = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas_title = new Canvas(layers_title);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_title.setMargins(X, Y, 0, 0);
		im_chord.setImageBitmap(layers_title);
		layout.addView(im_chord, lParams_title);

		// /// i++ -> i=2 = //START (2/12 of height)

		i++;
		RelativeLayout.LayoutParams lParams_start = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_start = new ImageView(getBaseContext());
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_start, options);
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		Y = (int) ((displayMetrics.heightPixels - statusBarHeight)
				/ 12
				* i - displayMetrics.density * fix[2] * 2.0F - bitmap
				.getHeight() / 2);
		Bitmap layers_start = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		canvas_title = new Canvas(layers_start);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_start.setMargins(X, Y, 0, 0);
		im_chord_start.setImageBitmap(layers_start);
		layout.addView(im_chord_start, lParams_start);

		// ///////////////////////////////////////////////////////
		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The scroller's top sits on row 3 of the 12-row grid, minus half of the START title's
		// height. This value anchors the arrows and all buttons placed later.
		int Y_scrollview = (int) ((displayMetrics.heightPixels - statusBarHeight)
				/ 12 * 3 - displayMetrics.density * fix[2] * 2.0F - bitmap
				.getHeight() / 2);
		// 10-pixel margins keep the scroller off the left and right screen edges.
		lParams_select.setMargins(10, Y_scrollview, 10, 0);
		scrollView = new MyScrollView(getApplicationContext());
		layout.addView(scrollView, lParams_select);
		LinearLayout mainContainer = new LinearLayout(getApplicationContext());
		mainContainer.setOrientation(LinearLayout.HORIZONTAL);
		// Alpha 80 of 255 gives a translucent black band behind the preview cards.
		mainContainer.setBackgroundColor(Color.argb(80, 0, 0, 0));
		scrollView.addView(mainContainer);

		// ////////////////Open DB
		myDbHelper = new DataBaseHelper(MainActivity.this);
		myDb = myDbHelper.getWritableDatabase();

		// Makes sure each game type 1..5 has a scores row. Every later "SELECT score" then finds a
		// row that moveToFirst can land on.
		for (int temp1 = 1; temp1 <= 5; temp1++) {
			// Check, is there in the table "scores" string for selected
			// game_type
			String[] temp_s = new String[1];
			temp_s[0] = temp1 + "";
			cursor = myDb
					.rawQuery(
							"SELECT count(*) FROM scores WHERE type_of_game=?",
							temp_s);
			cursor.moveToFirst();
			int quantity_score = cursor.getInt(0);
			cursor.close();

			if (quantity_score == 0) {
				// If there is no row, then write 0
				ContentValues cv = new ContentValues();
				cv.put("type_of_game", temp1);
				cv.put("score", 0);
				myDb.insert("scores", null, cv);
			} else {
				// If there is an entry then the selection from the table score
				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?", temp_s);
				cursor.moveToFirst();
				// The value is read and dropped; only the row's existence matters at this point.
				cursor.getInt(0);
				cursor.close();
			}
		}
		// ////////////CLOSE DB////////////
		myDbHelper.close();
		myDb.close();

		// ///////////////////SCROLLVIEW//////////////////////
		Bitmap layers_preview_total = null;
		// Card 0 is the total score and cards 1 to 5 are the game modes, added left to right into
		// the scroller's horizontal container.
		for (int temp1 = 0; temp1 <= 5; temp1++) {
			if (temp1 == 0) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				ImageView im_chord00 = new ImageView(getBaseContext());
				layers_preview_total = BitmapFactory.decodeResource(
						getResources(), R.drawable.preview_total, options);
				Bitmap layers_menu = Bitmap.createBitmap(
						layers_preview_total.getWidth(),
						layers_preview_total.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas_menu = new Canvas(layers_menu);
				canvas_menu.drawBitmap(layers_preview_total, 0, 0, null);

				// The score row is centred horizontally and placed at 86.5% of the card height.
				// Example: a 400x600 card gives X_best = 200 and Y_best = 519.
				X_best = layers_preview_total.getWidth() / 2;
				Y_best = (int) (layers_preview_total.getHeight() * 0.865);
				// The reference is kept after recycling because its height is reused below as the
				// scroller's height when placing the arrows and buttons.
				layers_preview_total.recycle();

				im_chord00.setImageBitmap(layers_menu);

				temp_RL.addView(im_chord00);

				LinearLayout temp_LL = new LinearLayout(getApplicationContext());

				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				// ID 1999 is how TurnScore later finds the total-score container to redraw.
				temp_LL.setId(1999);
				temp_RL.addView(temp_LL);

				best = 0;
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();

				// Sums all five bests. For example, 120, 0, 45, 0 and 300 give best = 465 on the
				// total card.
				for (int temp2 = 1; temp2 <= 5; temp2++) {
					// //////////////////Definition of summary score for all
					// games_type/////////////////////////////
					String[] temp_s_d1 = new String[1];
					temp_s_d1[0] = temp2 + "";

					cursor = myDb.rawQuery(
							"SELECT score FROM scores WHERE type_of_game=?",
							temp_s_d1);
					cursor.moveToFirst();
					best = best + cursor.getInt(0);
					cursor.close();
					// ///////////////////////////// Best (total)
					// result/////////////////////
				}
				// Close
				myDbHelper.close();
				myDb.close();
				// The card is already attached under layout, which is the content view, so
				// findViewById inside TurnScore can reach ID 1999.
				TurnScore(1999, X_best, Y_best);
			}
			if (temp1 == 1) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				im_chord1 = new ImageView(getBaseContext());
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.preview_1, options);
				Bitmap layers_preview_1 = Bitmap.createBitmap(
						bitmap.getWidth(),
						bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
				canvas_title = new Canvas(layers_preview_1);
				canvas_title.drawBitmap(bitmap, 0, 0, null);
				// Only cards 0 and 1 set X_best and Y_best; cards 2 to 5 and onResume reuse
				// preview_1's values.
				X_best = bitmap.getWidth() / 2;
				Y_best = (int) (bitmap.getHeight() * 0.865);
				bitmap.recycle();

				im_chord1.setImageBitmap(layers_preview_1);
				temp_RL.addView(im_chord1);
				LinearLayout temp_LL = new LinearLayout(getApplicationContext());
				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				// Game cards use IDs 2000 + game type, so 2001..2005; the TurnScore and
				// AddTryOrBuy calls compute the same ID as 2001 + temp1 - 1.
				temp_LL.setId(2001);
				temp_RL.addView(temp_LL);
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();
				String[] temp_s_d1 = new String[1];
				temp_s_d1[0] = 1 + "";

				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d1);
				cursor.moveToFirst();
				best = cursor.getInt(0);
				cursor.close();
				// Close
				myDbHelper.close();
				myDb.close();
				TurnScore(2001 + temp1 - 1, X_best, Y_best);

				im_chord1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The animation starts before the database writes. Those writes run
						// synchronously on the UI thread, so they finish before onAnimationEnd can
						// start GameActivity.
						temp_RL.startAnimation(anim_zoom_game);
						// Here `this` is the click listener, so this uses the DataBaseHelper
						// constructor that takes a listener and falls back to the activity's base
						// context.
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();
						ContentValues cv2 = new ContentValues();
						String whereClause = "ind='autosave'";
						// Clearing the autosave flag makes this a new game rather than a resume,
						// and it is why onResume later shows RESUME-G.
						cv2.put("value", 0);
						myDb.update("autosave", cv2, whereClause, null);
						type_of_game = 1;
						cv2 = new ContentValues();
						cv2.put("value", type_of_game);
						String[] whereArgs = { "type_of_game" };
						// type_of_game is saved to env so GameActivity and a later Continue can
						// see which mode was chosen.
						myDb.update("env", cv2, "var=?", whereArgs);
						myDbHelper.close();
						myDb.close();
					}
				});

				// Cards 1, 2, 3 and 5 each set a listener on the same animation object, so each
				// call replaces the last. All of them do the same thing, so whichever is left
				// handles every game card's zoom.
				anim_zoom_game.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, GameActivity.class);
						// Whichever mode was saved above, the same GameActivity opens. Returning
						// to this menu triggers onResume's refresh.
						startActivityForResult(intent, 10);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}
			if (temp1 == 2) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				ImageView im_chord2 = new ImageView(getBaseContext());
				Bitmap layers_preview_2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.preview_2, options);
				Bitmap layers_2 = Bitmap.createBitmap(
						layers_preview_2.getWidth(),
						layers_preview_2.getHeight(),
						Bitmap.Config.ARGB_8888);
				canvas_title = new Canvas(layers_2);
				canvas_title.drawBitmap(layers_preview_2, 0, 0, null);
				layers_preview_2.recycle();

				im_chord2.setImageBitmap(layers_2);
				temp_RL.addView(im_chord2);
				LinearLayout temp_LL = new LinearLayout(getApplicationContext());
				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				temp_LL.setId(2002);
				temp_RL.addView(temp_LL);
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();
				String[] temp_s_d1 = new String[1];
				temp_s_d1[0] = 2 + "";

				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d1);
				cursor.moveToFirst();
				best = cursor.getInt(0);
				cursor.close();
				// Close
				myDbHelper.close();
				myDb.close();
				TurnScore(2001 + temp1 - 1, X_best, Y_best);
				// Read again in each card block; the value does not change between reads.
				PACKAGE_NAME = getApplicationContext().getPackageName();

				// Only the free package replaces scores with badges. AddTryOrBuy clears the digits
				// TurnScore just drew.
				if (PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")) {
					// Free version: mark the preview with "try"
					AddTryOrBuy(2001 + temp1 - 1, 1);
				}

				im_chord2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						temp_RL.startAnimation(anim_zoom_game);
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();
						ContentValues cv2 = new ContentValues();
						String whereClause = "ind='autosave'";
						cv2.put("value", 0);
						myDb.update("autosave", cv2, whereClause, null);
						type_of_game = 2;
						cv2 = new ContentValues();
						cv2.put("value", type_of_game);
						String[] whereArgs = { "type_of_game" };
						myDb.update("env", cv2, "var=?", whereArgs);
						myDbHelper.close();
						myDb.close();
					}
				});
				anim_zoom_game.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, GameActivity.class);
						startActivityForResult(intent, 10);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}

			if (temp1 == 3) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				ImageView im_chord3 = new ImageView(getBaseContext());
				Bitmap layers_preview_3 = BitmapFactory.decodeResource(
						getResources(), R.drawable.preview_3, options);
				Bitmap layers_3 = Bitmap.createBitmap(
						layers_preview_3.getWidth(),
						layers_preview_3.getHeight(),
						Bitmap.Config.ARGB_8888);
				canvas_title = new Canvas(layers_3);
				canvas_title.drawBitmap(layers_preview_3, 0, 0, null);
				layers_preview_3.recycle();

				im_chord3.setImageBitmap(layers_3);
				temp_RL.addView(im_chord3);

				LinearLayout temp_LL = new LinearLayout(getApplicationContext());
				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				temp_LL.setId(2003);
				temp_RL.addView(temp_LL);
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();
				String[] temp_s_d1 = new String[1];
				temp_s_d1[0] = 3 + "";

				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d1);
				cursor.moveToFirst();
				best = cursor.getInt(0);
				cursor.close();
				// Close
				myDbHelper.close();
				myDb.close();
				TurnScore(2001 + temp1 - 1, X_best, Y_best);
				PACKAGE_NAME = getApplicationContext().getPackageName();

				if (PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")) {
					// Free version: mark the preview with "try"
					AddTryOrBuy(2001 + temp1 - 1, 1);
				}
				im_chord3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						temp_RL.startAnimation(anim_zoom_game);
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();
						ContentValues cv2 = new ContentValues();
						String whereClause = "ind='autosave'";
						cv2.put("value", 0);
						myDb.update("autosave", cv2, whereClause, null);
						type_of_game = 3;
						cv2 = new ContentValues();
						cv2.put("value", type_of_game);
						String[] whereArgs = { "type_of_game" };
						myDb.update("env", cv2, "var=?", whereArgs);
						myDbHelper.close();
						myDb.close();
					}
				});
				anim_zoom_game.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, GameActivity.class);
						startActivityForResult(intent, 10);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}
			if (temp1 == 4) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				ImageView im_chord4 = new ImageView(getBaseContext());
				Bitmap layers_preview_4 = BitmapFactory.decodeResource(
						getResources(), R.drawable.preview_4, options);
				Bitmap layers_4 = Bitmap.createBitmap(
						layers_preview_4.getWidth(),
						layers_preview_4.getHeight(),
						Bitmap.Config.ARGB_8888);
				canvas_title = new Canvas(layers_4);
				canvas_title.drawBitmap(layers_preview_4, 0, 0, null);
				layers_preview_4.recycle();

				im_chord4.setImageBitmap(layers_4);
				temp_RL.addView(im_chord4);

				LinearLayout temp_LL = new LinearLayout(getApplicationContext());
				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				temp_LL.setId(2004);
				temp_RL.addView(temp_LL);
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();
				String[] temp_s_d1 = new String[1];
				temp_s_d1[0] = 4 + "";
				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d1);
				cursor.moveToFirst();
				best = cursor.getInt(0);
				cursor.close();
				// Close
				myDbHelper.close();
				myDb.close();
				TurnScore(2001 + temp1 - 1, X_best, Y_best);

				PACKAGE_NAME = getApplicationContext().getPackageName();
				if (PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")) {
					// Free version: mark the preview with "buy"
					AddTryOrBuy(2001 + temp1 - 1, 2);

					// The click listener for card 4 is attached only in the free package.
					im_chord4.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							temp_RL.startAnimation(anim_zoom_game4);
						}
					});
				}
				anim_zoom_game4.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						// Rechecks the package so the store is only opened from the free build.
						if (PACKAGE_NAME
								.equals("com.mirario.games.amusinglinesfree")) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse("market://details?id=com.mirario.games.amusinglines"));
							startActivity(i);
						}

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}
			if (temp1 == 5) {
				RelativeLayout temp_RL = new RelativeLayout(
						getApplicationContext());
				mainContainer.addView(temp_RL);
				ImageView im_chord5 = new ImageView(getBaseContext());
				Bitmap layers_preview_5 = BitmapFactory.decodeResource(
						getResources(), R.drawable.preview_5, options);
				Bitmap layers_5 = Bitmap.createBitmap(
						layers_preview_5.getWidth(),
						layers_preview_5.getHeight(),
						Bitmap.Config.ARGB_8888);
				canvas_title = new Canvas(layers_5);
				canvas_title.drawBitmap(layers_preview_5, 0, 0, null);
				layers_preview_5.recycle();

				im_chord5.setImageBitmap(layers_5);
				temp_RL.addView(im_chord5);

				LinearLayout temp_LL = new LinearLayout(getApplicationContext());
				temp_LL.setOrientation(LinearLayout.HORIZONTAL);
				temp_LL.setId(2005);
				temp_RL.addView(temp_LL);
				// Open DB
				myDbHelper = new DataBaseHelper(MainActivity.this);
				myDb = myDbHelper.getWritableDatabase();
				String[] temp_s_d1 = new String[1];
				temp_s_d1[0] = 5 + "";
				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d1);
				cursor.moveToFirst();
				best = cursor.getInt(0);
				cursor.close();
				// Close
				myDbHelper.close();
				myDb.close();
				TurnScore(2001 + temp1 - 1, X_best, Y_best);

				PACKAGE_NAME = getApplicationContext().getPackageName();
				if (PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")) {
					// Free version: mark the preview with "try"
					AddTryOrBuy(2001 + temp1 - 1, 1);
				}
				im_chord5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						temp_RL.startAnimation(anim_zoom_game);
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();
						ContentValues cv2 = new ContentValues();
						String whereClause = "ind='autosave'";
						cv2.put("value", 0);
						myDb.update("autosave", cv2, whereClause, null);
						type_of_game = 5;
						cv2 = new ContentValues();
						cv2.put("value", type_of_game);
						String[] whereArgs = { "type_of_game" };
						myDb.update("env", cv2, "var=?", whereArgs);
						myDbHelper.close();
						myDb.close();
					}
				});
				anim_zoom_game.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, GameActivity.class);
						startActivityForResult(intent, 10);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}
		}

		// preview_0 is a plain trailing image at the end of the strip, with no click handling.
		ImageView im_chord0 = new ImageView(getBaseContext());
		Bitmap layers_preview_0 = BitmapFactory.decodeResource(
				getResources(), R.drawable.preview_0, options);
		Bitmap layers_0 = Bitmap.createBitmap(
				layers_preview_0.getWidth(),
				layers_preview_0.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas_title = new Canvas(layers_0);
		canvas_title.drawBitmap(layers_preview_0, 0, 0, null);
		layers_preview_0.recycle();

		im_chord0.setImageBitmap(layers_0);
		mainContainer.addView(im_chord0);

		// /////////////////////////////ACROW LEFT non-look
		RelativeLayout.LayoutParams lParams_left = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_left = new ImageView(getBaseContext());
		Bitmap layers_left = BitmapFactory.decodeResource(getResources(),
				R.drawable.move_left, options);

		X = 20;
		// Centres the arrow vertically on the scroller. Example: card height 800, Y_scrollview 400
		// and a 100-pixel arrow give Y = 400 + 400 - 50 = 750.
		Y = layers_preview_total.getHeight() / 2 + Y_scrollview
				- layers_left.getHeight() / 2;
		Bitmap layers_left_arrow = Bitmap.createBitmap(
				layers_left.getWidth(),
				layers_left.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas_left = new Canvas(layers_left_arrow);
		canvas_left.drawBitmap(layers_left, 0, 0, null);
		layers_left.recycle();

		lParams_left.setMargins(X, Y, 0, 0);
		im_chord_left.setImageBitmap(layers_left_arrow);
		layout.addView(im_chord_left, lParams_left);

		// Not visible
		im_chord_left.setVisibility(View.INVISIBLE);

		// /////////////////////////////ACROW RIGHT
		RelativeLayout.LayoutParams lParams_right = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_right = new ImageView(getBaseContext());
		final Bitmap layers_right = BitmapFactory.decodeResource(getResources(),
				R.drawable.move_right, options);

		// Mirrors the left arrow: 20 pixels in from the right screen edge.
		X = displayMetrics.widthPixels - layers_right.getWidth() - 20;
		Y = layers_preview_total.getHeight() / 2 + Y_scrollview
				- layers_right.getHeight() / 2;
		Bitmap layers_right_arrow = Bitmap.createBitmap(
				layers_right.getWidth(),
				layers_right.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas_right = new Canvas(layers_right_arrow);
		canvas_right.drawBitmap(layers_right, 0, 0, null);
		layers_right.recycle();

		lParams_right.setMargins(X, Y, 0, 0);
		im_chord_right.setImageBitmap(layers_right_arrow);
		layout.addView(im_chord_right, lParams_right);

		scrollView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// On finger lift the scroller is asked to start watching for the end of the
				// scroll, which later fires onScrollStopped.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.startScrollerTask();
				}
				// Returning false leaves the event to the scroll view, so normal scrolling and
				// flinging still work.
				return false;
			}
		});

		scrollView
				.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener() {
					@Override
					public void onScrollStopped() {
						// make visisble/invisible arrows
						int scrollX = scrollView.getScrollX();
						// Within 10 pixels of the left end, the left arrow is hidden.
						if (scrollX <= 10) {
							im_chord_left.setVisibility(View.INVISIBLE);
						} else {
							im_chord_left.setVisibility(View.VISIBLE);
						}
						// Measures what is left to scroll, minus a 10-pixel slack. Example:
						// content 2000, view 1000, scrollX 985 gives 2000-1000-985-10 = 5, which
						// is at most 10, so the right arrow hides.
						if (mainContainer.getWidth() - scrollView.getWidth()
								- scrollX - 10 <= 10) {
							im_chord_right.setVisibility(View.INVISIBLE);
						} else {
							im_chord_right.setVisibility(View.VISIBLE);
						}

					}
				});

		// ////////////////////// RESUME-G (1/4 of the space below the scroll view)
		RelativeLayout.LayoutParams lParams_resumeG = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_resumeG = new ImageView(getBaseContext());
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_resume_g, options);
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		// The space below the scroller is heightPixels - Y_scrollview - card height, and this
		// button's bottom edge sits a quarter of the way into it. Example: 1920-400-800 = 720, so
		// the bottom is at 1200+180 = 1380 and Y = 1380 minus the image height.
		Y = layers_preview_total.getHeight()
				+ Y_scrollview
				+ (displayMetrics.heightPixels - Y_scrollview - layers_preview_total
						.getHeight()) / 4 - bitmap.getHeight();
		Bitmap layers_resumeG = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		canvas_title = new Canvas(layers_resumeG);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_resumeG.setMargins(X, Y, 0, 0);
		im_resumeG.setImageBitmap(layers_resumeG);
		// IDs 3000 and 3001 let both onCreate and onResume toggle these two images without holding
		// fields for them.
		im_resumeG.setId(3000);
		layout.addView(im_resumeG, lParams_resumeG);

		// /// RESUME (same place as RESUME-G)

		RelativeLayout.LayoutParams lParams_resume = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final ImageView im_resume = new ImageView(getBaseContext());
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_resume, options);
		// Same position as RESUME-G, so exactly one of the two is visible at a time.
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		Y = layers_preview_total.getHeight()
				+ Y_scrollview
				+ (displayMetrics.heightPixels - Y_scrollview - layers_preview_total
						.getHeight()) / 4 - bitmap.getHeight();
		Bitmap layers_resume = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		canvas_title = new Canvas(layers_resume);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_resume.setMargins(X, Y, 0, 0);
		im_resume.setId(3001);
		im_resume.setImageBitmap(layers_resume);
		layout.addView(im_resume, lParams_resume);

		// Only the Resume image (3001) responds to taps; RESUME-G has no listener.
		im_resume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				im_resume.startAnimation(anim_zoom_resume);
			}
		});
		// ////Get type_of_game for Continue/////
		// Watch database
		myDbHelper = new DataBaseHelper(MainActivity.this);
		myDb = myDbHelper.getWritableDatabase();

		// Rereads type_of_game after the seeding above. onResume uses it to pick which game card's
		// score to refresh.
		cursor = myDb.rawQuery(
				"SELECT value FROM env WHERE var='type_of_game'", null);
		cursor.moveToFirst();
		type_of_game = cursor.getInt(0);
		cursor.close();
		myDbHelper.close();
		myDb.close();
		anim_zoom_resume.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, GameActivity.class);
				// Resume opens GameActivity without clearing the autosave flag, unlike the game
				// cards.
				startActivityForResult(intent, 10);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		// ////////////////CHECK NEED TO REDRAW/////////////////
		if (is_autosave == 0) {
			ImageView image_temp = (ImageView) findViewById(3000);
			image_temp.setVisibility(View.VISIBLE);
			ImageView image_temp2 = (ImageView) findViewById(3001);
			image_temp2.setVisibility(View.INVISIBLE);
		} else {
			ImageView image_temp = (ImageView) findViewById(3000);
			image_temp.setVisibility(View.INVISIBLE);
			ImageView image_temp2 = (ImageView) findViewById(3001);
			image_temp2.setVisibility(View.VISIBLE);
		}
		// /// OPTIONS (2/4 of the space below the scroll view)
		RelativeLayout.LayoutParams lParams_options = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_option = new ImageView(getBaseContext());
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_options, options);
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		// Same formula as Resume with the quarter doubled. With the numbers above, 720/4*2 = 360
		// puts the bottom edge at 1560.
		Y = layers_preview_total.getHeight()
				+ Y_scrollview
				+ (displayMetrics.heightPixels - Y_scrollview - layers_preview_total
						.getHeight()) / 4 * 2 - bitmap.getHeight();
		Bitmap layers_options = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		canvas_title = new Canvas(layers_options);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_options.setMargins(X, Y, 0, 0);
		im_chord_option.setImageBitmap(layers_options);
		layout.addView(im_chord_option, lParams_options);
		im_chord_option.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				im_chord_option.startAnimation(anim_zoom_options);
			}
		});

		anim_zoom_options.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, OptionActivity.class);
				startActivityForResult(intent, 10);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

		// ///////////////////EXIT////////////// (3/4 of the space below the scroll view)
		RelativeLayout.LayoutParams lParams_exit = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_exit = new ImageView(getBaseContext());
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_exit, options);
		X = (displayMetrics.widthPixels - bitmap.getWidth()) / 2;
		// Three quarters of the space below the scroller. With the numbers above, the bottom edge
		// is at 1200 + 540 = 1740.
		Y = layers_preview_total.getHeight()
				+ Y_scrollview
				+ (displayMetrics.heightPixels - Y_scrollview - layers_preview_total
						.getHeight()) / 4 * 3 - bitmap.getHeight();
		Bitmap layers_exit = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		canvas_title = new Canvas(layers_exit);
		canvas_title.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		lParams_exit.setMargins(X, Y, 0, 0);
		im_chord_exit.setImageBitmap(layers_exit);
		layout.addView(im_chord_exit, lParams_exit);

		im_chord_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				im_chord_exit.startAnimation(anim_zoom_exit);
			}
		});
		anim_zoom_exit.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				finish();
				// finish() alone would only close this activity. System.exit(0) also ends the
				// process.
				System.exit(0);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

	}

	/**
	 * Set at the end of each onResume. The first call, which directly follows onCreate, skips the
	 * refresh because onCreate has just drawn everything.
	 */
	public boolean resumeHasRun = false;

	// ///////////////////////////////////////////////////////
	// //////////// WHEN RETURNING TO MENU - REFRESH BACKGROUND AND SCORES ////////////////
	// ///////////////////////////////////////////////////////

	protected void onResume() {
		// On later calls, for example when returning from the game or options, this redraws the
		// skin, the current game's score or badge, the total, and the Resume state from the
		// database.
		super.onResume();
		if (resumeHasRun) {

			// Watch database
			myDbHelper = new DataBaseHelper(MainActivity.this);
			myDb = myDbHelper.getWritableDatabase();

			// //////////// For check - is there such a row in the env table /////
			cursor = myDb.rawQuery(
					"SELECT count (*) FROM env WHERE var='background'", null);
			cursor.moveToFirst();
			int s1 = cursor.getInt(0);
			cursor.close();

			if (s1 != 0) {// ////////////// Getting data from the database
				// Env///////////
				cursor = myDb.rawQuery(
						"SELECT value FROM env WHERE var='background'", null);
				cursor.moveToFirst();
				background = Integer.parseInt(cursor.getString(0));
				cursor.close();
			} else {
				// Initial data
				ContentValues cv = new ContentValues();
				cv.put("var", "background");
				cv.put("value", "0");
				myDb.insert("env", null, cv);
			}

			int b_temp;
			if (background == 0) {
				// Same rule as in onCreate: 0 means a new random skin in 1..12 each time the menu
				// reappears.
				b_temp = (int) (Math.random() * SKIN) + 1;
			} else {
				b_temp = background;
			}

			layout = (RelativeLayout) findViewById(R.id.container);
			// skin01 is the first of the SKIN background tiles
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.skin01 + b_temp - 1);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
			bitmapDrawable
					.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
			layout.setBackgroundDrawable(bitmapDrawable);
			// Определение данных из скора по типу игры -> приведение к нужным циферкам
			String[] temp_s_d = new String[1];
			// Only the card of the last chosen game is refreshed, since that is the only score a
			// visit to the game could have changed.
			temp_s_d[0] = type_of_game + "";

			cursor = myDb.rawQuery(
					"SELECT score FROM scores WHERE type_of_game=?", temp_s_d);
			cursor.moveToFirst();
			best = cursor.getInt(0);
			cursor.close();
			// Uses preview_1's X_best and Y_best, which match card 1's layout and are reused for
			// every game card.
			TurnScore(2001 + type_of_game - 1, X_best, Y_best);

			PACKAGE_NAME = getApplicationContext().getPackageName();
			// Mirrors onCreate's badges. Without this the free build would show digits on cards 2
			// to 5 after TurnScore redraws them, while card 1 keeps its score.
			if (PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")) {
				// Free version: mark the preview with "try" (1) or "buy" (2)
				switch (type_of_game) {
				case 1:
					break;
				case 2:
					AddTryOrBuy(2001 + type_of_game - 1, 1);
					break;
				case 3:
					AddTryOrBuy(2001 + type_of_game - 1, 1);
					break;
				case 4:
					AddTryOrBuy(2001 + type_of_game - 1, 2);
					break;
				case 5:
					AddTryOrBuy(2001 + type_of_game - 1, 1);
					break;
				}
			}
			// Must be reset, because best still holds the single game's score from the step above.
			best = 0;

			for (int temp1 = 1; temp1 <= 5; temp1++) {
				// //////////////////Определение суммарного рекорда для всех
				// типов игр/////////////////////////////
				temp_s_d = new String[1];
				temp_s_d[0] = temp1 + "";

				cursor = myDb.rawQuery(
						"SELECT score FROM scores WHERE type_of_game=?",
						temp_s_d);
				cursor.moveToFirst();
				best = best + cursor.getInt(0);
				cursor.close();
			}
			// ///////////////////////////// Best (total)
			// result/////////////////////
			TurnScore(1999, X_best, Y_best);

			// ///////////////////////////////////////////////////////////////
			String[] temp_s_d2 = new String[1];
			temp_s_d2[0] = "autosave";
			cursor = myDb.rawQuery(
					"SELECT value FROM autosave WHERE ind=?", temp_s_d2);
			cursor.moveToFirst();
			int temp1 = cursor.getInt(0);
			cursor.close();
			// Reads the flag fresh because the game may have set or cleared it; 0 shows RESUME-G
			// and anything else shows Resume.
			if (temp1 == 0) {
				ImageView image_temp = (ImageView) findViewById(3000);
				image_temp.setVisibility(View.VISIBLE);
				ImageView image_temp2 = (ImageView) findViewById(3001);
				image_temp2.setVisibility(View.INVISIBLE);
			} else {
				ImageView image_temp = (ImageView) findViewById(3000);
				image_temp.setVisibility(View.INVISIBLE);
				ImageView image_temp2 = (ImageView) findViewById(3001);
				image_temp2.setVisibility(View.VISIBLE);
			}

			// //////////////////////////CLOSE DATABASE
			myDbHelper.close();
			myDb.close();

		}

		resumeHasRun = true;
	}

	// ///////////////////////////////////////////////////////
	// ////////////////// THIS BLOCK FOR SCORE ///////////////
	// ///////////////////////////////////////////////////////

	private boolean TurnScore(int id, int X_Best2, int Y_best2) {
		// Draws best as digit images centred at X_Best2 inside the LinearLayout with the given ID,
		// replacing what was there. The first pass only adds up the digit widths so the row can be
		// centred before the second pass adds the images. Callers must set best first; the return
		// value is always false and is never used.
		int temp, temp2, rem, rem2;

		temp2 = 0;
		LinearLayout temp_LL = (LinearLayout) findViewById(id);
		temp_LL.removeAllViews();
		// Starts at the millions place, giving seven digit positions, so values from 0 to
		// 9,999,999 map to single digits.
		rem = 1000000;
		rem2 = best;
		temp = best;

		// First pass: measure the total width of the digit images
		do {
			// Leading zeros are skipped while temp still equals best. A digit is drawn once it is
			// nonzero, once an earlier digit has been removed, or at the units place. Example: 305
			// skips the millions through thousands, then draws 3, then 0 (temp 5 is not 305), then
			// 5. For 0, only the units place draws "0".
			if (Math.floor(temp / rem) != 0
					|| rem == 1 || temp != best) {
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inSampleSize = 1;
				// d_w_0 is the image of digit 0, followed by 1..9
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.d_w_0 + (int) Math.floor(temp / rem),
						options2);
				temp2 = temp2 + bitmap2.getWidth();
				bitmap2.recycle();
			}
			// Removes the current digit, so 305 becomes 5 after the hundreds step.
			temp = temp - (int) Math.floor(temp / rem) * rem;
			rem /= 10;
		} while (rem >= 1);
		rem = 1000000;

		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left margin is the centre minus half the total width. Example: three 40-pixel digits
		// give temp2 = 120; with X_Best2 = 200 the row starts at 140.
		lParams_select.setMargins(X_Best2 - temp2 / 2, Y_best2, 0, 0);
		temp_LL.setLayoutParams(lParams_select);

		// Second pass: add the digit images
		temp = rem2;
		do {
			if (Math.floor(temp / rem) != 0
					|| rem == 1 || temp != best) {
				ImageView im_chord11 = new ImageView(getBaseContext());
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inSampleSize = 1;
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.d_w_0 + (int) Math.floor(temp / rem),
						options2);
				Bitmap layers_best_temp = Bitmap.createBitmap(
						bitmap2.getWidth(),
						bitmap2.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas_best_temp = new Canvas(layers_best_temp);
				canvas_best_temp.drawBitmap(bitmap2, 0, 0, null);
				bitmap2.recycle();

				im_chord11.setImageBitmap(layers_best_temp);
				temp_LL.addView(im_chord11);
			}
			temp = temp - (int) Math.floor(temp / rem) * rem;
			rem /= 10;
		} while (rem >= 1);
		return false;
	}

	// ///////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////

	private boolean AddTryOrBuy(int id, int try_or_buy) {
		// Puts a try or buy badge into the card's LinearLayout in place of the score digits. The
		// layout returns to the card's top-left because its margins reset to 0.
		LinearLayout temp_LL = (LinearLayout) findViewById(id);
		temp_LL.removeAllViews();

		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams_select.setMargins(0, 0, 0, 0);
		temp_LL.setLayoutParams(lParams_select);

		ImageView im_chord11 = new ImageView(getBaseContext());
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = 1;
		Bitmap bitmap2 = null;
		// Only 1 (try) and 2 (buy) choose an image; the callers in this class pass only these two
		// values.
		switch (try_or_buy) {
		case 1:
			bitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.preview_try, options2);
			break;
		case 2:
			bitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.preview_buy, options2);
			break;
		default:
			break;
		}
		Bitmap layers_best_temp = Bitmap.createBitmap(
				bitmap2.getWidth(),
				bitmap2.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas_best_temp = new Canvas(layers_best_temp);
		canvas_best_temp.drawBitmap(bitmap2, 0, 0, null);
		bitmap2.recycle();
		im_chord11.setImageBitmap(layers_best_temp);
		temp_LL.addView(im_chord11, lParams_select);

		return false;
	}

	/**
	 * Inner, non-static class, so it can call the activity's getFilesDir and getBaseContext. It is
	 * recreated for every block of queries.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "amusing";
		/**
		 * Worked out when the helper is built, from the parent of the app's files directory plus
		 * "/databases/".
		 */
		String DB_PATH = getFilesDir().getParent() + "/databases/";
		private SQLiteDatabase myDataBase;
		final Context myContext;

		public DataBaseHelper(Context context) {
			// Version 1 together with the fixed name decides when SQLiteOpenHelper calls onCreate;
			// onUpgrade is reached only if this number is raised.
			super(context, DB_NAME, null, 1);
			this.myContext = context;
		}

		/**
		 * Lets click listeners write new DataBaseHelper(this). The listener argument is ignored
		 * and the activity's base context is used instead.
		 */
		public DataBaseHelper(View.OnClickListener onClickListener) {
			super(getBaseContext(), DB_NAME, null, 1);
			this.myContext = getBaseContext();
		}

		public void openDataBase() throws SQLException {
			if (Build.VERSION.SDK_INT >= 4.2) {
				DB_PATH = MainActivity.this.getApplicationInfo().dataDir
						+ "/databases/";
			}

			// Opens a separate read-only connection that the overridden close() also shuts.
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
		}

		@Override
		public synchronized void close() {
			// myDataBase is only set by openDataBase, so it may be null here; the null check
			// guards that before the helper's own connection is closed.
			if (myDataBase != null)
				myDataBase.close();
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every column named in the queries above comes from these three tables. env and
			// autosave are key/value tables, and scores holds one best per game type.
			db.execSQL("CREATE TABLE env (_id INTEGER PRIMARY KEY AUTOINCREMENT, var TEXT, value TEXT);");
			db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, type_of_game INT, score INT);");
			db.execSQL("CREATE TABLE autosave (_id INTEGER PRIMARY KEY AUTOINCREMENT, ind TEXT, value INT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
