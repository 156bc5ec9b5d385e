/*
 * Builds the options screen in code on top of the main layout: a title image, a horizontal strip
 * of background skin thumbnails, a pair of sound on/off images and a back image, each placed by
 * margins at fractions of the screen height. Settings live as var/value text rows in the env table
 * of a SQLite database opened through the inner helper, which also creates the env, scores and
 * autosave tables on first use. Every read or write opens a fresh helper and closes it again, so
 * no connection is held between calls. Choosing a skin applies it at once as a repeating
 * background and stores its index.
 */
package com.mirario.games.amusinglinesfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class OptionActivity extends Activity {
	/**
	 * Game type read from env; if no row exists the field keeps its default 0, which is then
	 * stored.
	 */
	public int type_of_game; 
	Cursor cursor;
	SQLiteDatabase myDb;
	HorizontalScrollView scrollView;
	RelativeLayout layout;
	/**
	 * Stored background index: 0 means pick a random skin each time the screen opens, 1 to SKIN
	 * picks that skin.
	 */
	public int background;
	int sound;
	DataBaseHelper myDbHelper;
	/**
	 * Number of skin images; random picks fall in 1..SKIN.
	 */
	int SKIN = 12;
	String tag = "";
	String msg = "";

	
    int best; 
    int X_best; 
    int Y_best;
    ImageView im_chord1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.main);
		
		myDbHelper = new DataBaseHelper(this);  
        myDb = myDbHelper.getReadableDatabase();
        // Counting matching rows first decides between reading the stored value and inserting a
        // default row.
        cursor = myDb.rawQuery("SELECT count (*) FROM env WHERE var='background'",null);
        cursor.moveToFirst();
        int numRows = cursor.getInt(0);
        cursor.close();
        
        if (numRows != 0) {
    		cursor = myDb.rawQuery("SELECT value FROM env WHERE var='background'",null);
            cursor.moveToFirst();
            // Values are stored as text, so they are parsed; a non-numeric value would throw
            // NumberFormatException.
            background = Integer.parseInt(cursor.getString(0));
            cursor.close();
        }
        else {
        	ContentValues values = new ContentValues();
        	values.put("var", "background");
        	values.put("value", "0");
        	// The default row stores 0, the same as the field's default, so a first visit shows a
        	// random skin.
        	myDb.insert("env", null, values);
        }
        
        int background_index = background;
        if (background == 0) {
        	// Math.random()*12 lies in [0, 12); the cast gives 0..11 and the +1 gives 1..12, e.g.
        	// 0.5*12 = 6 becomes 7.
        	background_index = (int)(Math.random()*(SKIN))+1;	
        }
        
        myDbHelper.close();
        myDb.close();
        @SuppressWarnings("deprecation")
		final Animation anim_zoom_menu_1 = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom_game);
                
        
        // A new helper is opened for the game type; each setting block opens and closes its own
        // connection.
        myDbHelper = new DataBaseHelper(this);  
        myDb = myDbHelper.getReadableDatabase();
        cursor = myDb.rawQuery("SELECT count (*) FROM env WHERE var='type_of_game'",null);
        cursor.moveToFirst();
        numRows = cursor.getInt(0);
        cursor.close();
        
        if (numRows != 0) {
    		cursor = myDb.rawQuery("SELECT value FROM env WHERE var='type_of_game'",null);
            cursor.moveToFirst();
            type_of_game = Integer.parseInt(cursor.getString(0));
            cursor.close();
        }
        else {
        	ContentValues values = new ContentValues();
        	values.put("var", "type_of_game");
        	// Stores the field's current value, 0 unless it was set earlier.
        	values.put("value", ""+type_of_game);
        	myDb.insert("env", null, values);
        }
        
		myDbHelper.close();
        myDb.close();
        
		Context ctx = getApplicationContext();
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		
		BitmapFactory.Options options = new BitmapFactory.Options();     
		options.inSampleSize = 1;  
		
		//установка фона активити (skin01 - ресурс первого фона)
		layout = (RelativeLayout) findViewById(R.id.container);
        // Skins are addressed by offset from skin01, so this needs the skin drawables to have
        // consecutive ids in order; index 1 maps to skin01 itself.
        final Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.skin01 + background_index - 1);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		layout.setBackgroundDrawable(bitmapDrawable);			
        
        // The status bar height comes from the platform's dimension resource; when it is not found
        // the id is 0, the height stays 0 and the full screen height is divided.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        
        int statusBarHeight = 0;
        if (resourceId > 0) {statusBarHeight = getResources().getDimensionPixelSize(resourceId);}

        int total_signs = 7; //всего клеток по вертикали, расстояние между ними - 1/7
        
        //установка лого
        RelativeLayout.LayoutParams lParams_background = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView im_background = new ImageView(getBaseContext());
        Bitmap layer_background = BitmapFactory.decodeResource(getResources(), R.drawable.title_background, options);
		int X = (metrics.widthPixels - layer_background.getWidth())/2;
        // Centres the image on the first of seven rows: with a 1280 px screen and a 50 px status
        // bar, 1230/7 = 175 by integer division, minus half of an 80 px image gives 135.
        int Y = (metrics.heightPixels - statusBarHeight)/total_signs*1 - layer_background.getHeight()/2;
    	// Copies the decoded image into a new ARGB_8888 bitmap so the source can be recycled right
    	// after drawing.
    	Bitmap drawnBitmap = Bitmap.createBitmap (layer_background.getWidth(), layer_background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_background = new Canvas(drawnBitmap);
    	canvas_background.drawBitmap (layer_background, 0.0f, 0.0f, null);
        layer_background.recycle();
        lParams_background.setMargins(X, Y, 0, 0);
        im_background.setImageBitmap(drawnBitmap);
        layout.addView(im_background, lParams_background);
                
        RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The skin strip sits at 1.75 row heights, offset by half the title image's height; with
        // the numbers above, 175*1.75 = 306.25, minus 40 gives 266.
        Y = (int) ((metrics.heightPixels - statusBarHeight)/total_signs*1.75 - layer_background.getHeight()/2);
        lParams_select.setMargins(5, Y, 5, 0);
        
        scrollView = new HorizontalScrollView(getApplicationContext());
        layout.addView(scrollView, lParams_select);
        
        LinearLayout ll = new LinearLayout(getApplicationContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundColor(Color.argb(80, 0, 0, 0));
        
        // Each thumbnail is a square of the screen width divided by 3.5, e.g. 720/3.5 = 205 px, so
        // about three and a half fit across.
        RelativeLayout.LayoutParams lParams_selectSV = new RelativeLayout.LayoutParams((int)(metrics.widthPixels/3.5), (int)(metrics.widthPixels/3.5));
        scrollView.addView(ll, lParams_selectSV);
 
        // Runs k from 0 through SKIN, so SKIN+1 = 13 tiles; a click stores the tile index, not the
        // skin that was shown.
        for(int k=0; k<=SKIN; k++){ 
        	// Copied to a final local so the click listener below can capture this tile's index.
        	final int index = k;
        	final RelativeLayout RL4 = new RelativeLayout(getApplicationContext()); 
    		ll.addView(RL4);
        	final ImageView im_chord4 = new ImageView(getBaseContext());
    	    final Bitmap layers = BitmapFactory.decodeResource(getResources(), R.drawable.skin01 + k - 1, options); 
    	    Bitmap drawnBitmap_chord = Bitmap.createBitmap (layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
    	    Canvas canvas1 = new Canvas(drawnBitmap_chord);
    	    canvas1.drawBitmap (layers, 0.0f, 0.0f, null);
    	    layers.recycle();
    	    im_chord4.setImageBitmap(drawnBitmap_chord);
    	    RelativeLayout.LayoutParams lParams_select4 = new RelativeLayout.LayoutParams((int)(metrics.widthPixels/3.5), (int)(metrics.widthPixels/3.5));
    	    lParams_select4.setMargins(0, 5, 0, 5);
    	    RL4.addView(im_chord4, lParams_select4);
    	    
    	    LinearLayout LL4 = new LinearLayout(getApplicationContext());
    	    LL4.setOrientation(LinearLayout.HORIZONTAL);
    	    RL4.addView(LL4);
    	    im_chord4.setOnClickListener(new View.OnClickListener(){
    	        public void onClick(View v){
    	        	RL4.startAnimation(anim_zoom_menu_1);
    	        	int background2 = index;
    	        	final Bitmap bmp2;
    	    	
    	        	// A tile index of 0 picks a random skin on click, the same rule onCreate uses
    	        	// on load.
    	        	if (background2==0) {background2 = (int)(Math.random()*(SKIN))+1;}
    	        	bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.skin01 + background2 - 1);    	    	
    	    	
    	        	BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bmp2);
    	        	bitmapDrawable2.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	        	layout.setBackgroundDrawable(bitmapDrawable2);
    	        	    		    	
    	    		// Here this is the anonymous listener, so the constructor taking an
    	    		// OnClickListener is chosen, which uses the activity's base context.
    	    		myDbHelper = new DataBaseHelper(this);
    	    		myDb = myDbHelper.getReadableDatabase();
    	    	    
    				ContentValues cv = new ContentValues();
    				// The raw index is stored, not the random pick, so choosing tile 0 keeps the
    				// background random on later visits.
    				cv.put("value", index);
    				String where = "var=?";
    				String whereArgs[] = { "background" };
    				// An update rather than an insert: it relies on the background row that
    				// onCreate inserted if it was absent.
    				myDb.update("env", cv, where, whereArgs);
    	
    				myDbHelper.close();
    				myDb.close();
    	      } // end of onClick()
    	    });
    	    
    	    // Every pass sets a listener on the same shared animation object, so only the one from
    	    // the last pass stays attached; all its callbacks are empty.
    	    anim_zoom_menu_1.setAnimationListener(new Animation.AnimationListener() {
    	        @Override
    	        public void onAnimationStart(Animation animation){}
    	 
    	        @Override
    	        public void onAnimationRepeat(Animation animation){}
    	 
    	        @Override
    	        public void onAnimationEnd(Animation animation) 
    	        {
    	        	
    	        }  
    	    }); 
        }
        
        RelativeLayout.LayoutParams lParams_sound = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView im_sound = new ImageView(getBaseContext());
        Bitmap layer_sound = BitmapFactory.decodeResource(getResources(), R.drawable.title_sound, options);
		X = (metrics.widthPixels - layer_sound.getWidth())/2;
        Y = (metrics.heightPixels - statusBarHeight)/total_signs*4 - layer_sound.getHeight()/2;
    	drawnBitmap = Bitmap.createBitmap (layer_sound.getWidth(), layer_sound.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_sound = new Canvas(drawnBitmap);
    	canvas_sound.drawBitmap (layer_sound, 0.0f, 0.0f, null);
        layer_sound.recycle();
        lParams_sound.setMargins(X, Y, 0, 0);
        im_sound.setImageBitmap(drawnBitmap);
        layout.addView(im_sound, lParams_sound);

	    myDbHelper = new DataBaseHelper(this);
		myDb = myDbHelper.getWritableDatabase();

	    // No default row is inserted for sound here; the value is read from the first matching
	    // row.
	    cursor = myDb.rawQuery("SELECT value FROM env WHERE var='sound'",null);
		cursor.moveToFirst();
		// getInt converts the text stored in value to an integer.
		sound = cursor.getInt(0);
		cursor.close();
		
		myDbHelper.close();
		myDb.close();
        
        RelativeLayout.LayoutParams lParams_sound_yes = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView im_sound_yes = new ImageView(getBaseContext());
        Bitmap layer_sound_yes;
        // Sound 0 and any other value pick different images for both buttons; the click handlers
        // swap to the same pairs.
        switch (sound) {
        	case 0: layer_sound_yes = BitmapFactory.decodeResource(getResources(), R.drawable.title_on_2, options); break;
        	default: layer_sound_yes = BitmapFactory.decodeResource(getResources(), R.drawable.title_on_1, options); break;
        }
        // Left margin at one third of the free width; the off button uses two thirds. With a 720
        // px screen and a 120 px image: 600/3 = 200 and 600/3*2 = 400.
        X = (metrics.widthPixels - layer_sound_yes.getWidth())/3;
        // Both sound buttons sit on row 4.75, below the sound title on row 4.
        Y = (int) ((metrics.heightPixels - statusBarHeight)/total_signs*4.75 - layer_sound_yes.getHeight()/2);
    	drawnBitmap = Bitmap.createBitmap (layer_sound_yes.getWidth(), layer_sound_yes.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_sound_yes = new Canvas(drawnBitmap);
    	canvas_sound_yes.drawBitmap (layer_sound_yes, 0.0f, 0.0f, null);
        layer_sound_yes.recycle();
        lParams_sound_yes.setMargins(X, Y, 0, 0);
        im_sound_yes.setImageBitmap(drawnBitmap);
        // Fixed ids 1500 and 1501 let each click handler look up both buttons with findViewById
        // and swap both images together.
        im_sound_yes.setId(1500);
        
        final Animation anim_zoom_yes = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom);
	    
        im_sound_yes.setOnClickListener(new View.OnClickListener(){

    	    @Override
    	    public void onClick(View v){

    	    		myDbHelper = new DataBaseHelper(this);
    	    		myDb = myDbHelper.getWritableDatabase();
    		    
    	    		// Re-reads sound from the database rather than the field, so the toggle
    	    		// follows the stored state.
    	    		cursor = myDb.rawQuery("SELECT value FROM env WHERE var='sound'",null);
    		    	cursor.moveToFirst();
    		    	sound = cursor.getInt(0);
    		    	cursor.close();
    		    	// Only a stored 0 is acted on: it becomes 1, both images change, the row is
    		    	// updated and the button animates; any other value falls through with no
    		    	// change.
    		    	switch (sound) {
    		    	case 0:
    		    		sound = 1;
    		    		((ImageView) findViewById(1500)).setImageResource(R.drawable.title_on_1);
    		    		((ImageView) findViewById(1501)).setImageResource(R.drawable.title_off_2);
    		    		
    		    		ContentValues values_cell = new ContentValues();
    		    		String []arguments={"sound"}; 
    		    		values_cell.put("value", sound);
    		    		myDb.update("env", values_cell, "var=?", arguments);
    		    		
    		    		im_sound_yes.startAnimation(anim_zoom_yes);
    				
    		    		break;
    		    	}

    	    		myDbHelper.close();
    	    		myDb.close();
    	    }
    	    }); 
        
        anim_zoom_yes.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation){}
	 
	        @Override
	        public void onAnimationRepeat(Animation animation){}
	 
	        @Override
	        public void onAnimationEnd(Animation animation) 
	        {
	        	
	        }  
    	}); 
        
        layout.addView(im_sound_yes, lParams_sound_yes);
        
        RelativeLayout.LayoutParams lParams_sound_off = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView im_sound_off = new ImageView(getBaseContext());
        Bitmap layer_sound_off;
        switch (sound) {
        	case 0: layer_sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.title_off_1, options); break;
        	default: layer_sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.title_off_2, options); break;
        }
        
        X = (metrics.widthPixels - layer_sound_off.getWidth())/3*2;
        Y = (int) ((metrics.heightPixels - statusBarHeight)/total_signs*4.75 - layer_sound_off.getHeight()/2);
    	drawnBitmap = Bitmap.createBitmap (layer_sound_off.getWidth(), layer_sound_off.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_sound_off = new Canvas(drawnBitmap);
    	canvas_sound_off.drawBitmap (layer_sound_off, 0.0f, 0.0f, null);
        layer_sound_off.recycle();
        lParams_sound_off.setMargins(X, Y, 0, 0);
        im_sound_off.setImageBitmap(drawnBitmap);
        im_sound_off.setId(1501);
        
        final Animation anim_zoom_off = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom);
	    
        im_sound_off.setOnClickListener(new View.OnClickListener(){

    	    @Override
    	    public void onClick(View v){

    	    		myDbHelper = new DataBaseHelper(this);
    	    		myDb = myDbHelper.getWritableDatabase();
    		    
    	    		cursor = myDb.rawQuery("SELECT value FROM env WHERE var='sound'",null);
    		    	cursor.moveToFirst();
    		    	sound = cursor.getInt(0);
    		    	cursor.close();
    		    	// Mirror of the on button: only a stored 1 becomes 0, and other values leave
    		    	// everything as it is.
    		    	switch (sound) {
    		    	case 1:
    		    		sound = 0;
    		    		((ImageView) findViewById(1500)).setImageResource(R.drawable.title_on_2);
    		    		((ImageView) findViewById(1501)).setImageResource(R.drawable.title_off_1);
    		    		
    		    		ContentValues values_cell = new ContentValues();
    		    		String []arguments={"sound"}; 
    		    		values_cell.put("value", sound);
    		    		myDb.update("env", values_cell, "var=?", arguments);
    		    		
    		    		im_sound_off.startAnimation(anim_zoom_off);
    				
    		    		break;
    		    	}

    	    		myDbHelper.close();
    	    		myDb.close();
    	    }
    	    }); 

        anim_zoom_off.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation){}
	 
	        @Override
	        public void onAnimationRepeat(Animation animation){}
	 
	        @Override
	        public void onAnimationEnd(Animation animation) 
	        {
	        	
	        }  
    	}); 
        
        layout.addView(im_sound_off, lParams_sound_off);
        
        RelativeLayout.LayoutParams lParams_exit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView im_exit = new ImageView(getBaseContext());
        Bitmap layers = BitmapFactory.decodeResource(getResources(), R.drawable.title_back_to_menu, options);
		X = (metrics.widthPixels - layers.getWidth())/2;
        Y = (metrics.heightPixels - statusBarHeight)/total_signs*6 - layers.getHeight()/2;
    	drawnBitmap = Bitmap.createBitmap (layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_exit = new Canvas(drawnBitmap);
    	canvas_exit.drawBitmap (layers, 0.0f, 0.0f, null);
        layers.recycle();
        lParams_exit.setMargins(X, Y, 0, 0);
        im_exit.setImageBitmap(drawnBitmap);
        
        final Animation anim_zoom_exit = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom);
	    
        im_exit.setOnClickListener(new View.OnClickListener(){

    	    @Override
    	    public void onClick(View v){
    	    	 
    	    	// The click only starts the zoom; leaving the screen waits for the animation's
    	    	// end.
    	    	im_exit.startAnimation(anim_zoom_exit);
    	     
    	    }
    	    }); 
        
        anim_zoom_exit.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation){}
	 
	        @Override
	        public void onAnimationRepeat(Animation animation){}
	 
	        @Override
	        public void onAnimationEnd(Animation animation) 
	        {
	            // Runs when the zoom finishes, so the animation is seen before the activity goes
	            // back.
	            onBackPressed();
	        }  
    	}); 
        
        layout.addView(im_exit, lParams_exit);
 
	}
	
	/**
	 * SQLiteOpenHelper for the database named by DB_NAME at version 1; it creates the schema on
	 * first open and, as an inner class, uses the enclosing activity for its paths and base
	 * context.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper{      
		 
	     /**
	      * Default path is the databases folder beside the app's files directory; openDataBase can
	      * replace it.
	      */
	     String DB_PATH = getFilesDir().getParent() + "/databases/";

	     private static final String DB_NAME = "amusing";//имя базы данных

	     private SQLiteDatabase myDataBase;  

	     final Context myContext;
	     
	     /**
	      * The listener argument is unused; the base context of the enclosing activity is passed
	      * instead.
	      */
	     public DataBaseHelper(View.OnClickListener onClickListener) {
	    	 super(getBaseContext(), DB_NAME, null, 1);
		     this.myContext = getBaseContext();
		}

	     /** 
	      * Конструктор 
	      * Принимает и сохраняет ссылку на переданный контекст для доступа к ресурсам приложения
	      * @param context
	      */  
	     
	     public DataBaseHelper(Context context) {   
	         super(context, DB_NAME, null, 1);  
	         this.myContext = context;    
	     }

	    /** 
	      * Открывает базу для чтения
	     * */  
	     public void openDataBase() throws SQLException{
	    	//получаем локальный путь к базе данных
	    	 if (Build.VERSION.SDK_INT >= 4.2){
	             // Switches the path to the databases folder under the app's data directory before
	             // opening read-only.
	             DB_PATH =  getApplicationInfo().dataDir + "/databases/";
	    	 }
	         //Открываем базу
	     	myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	     }
	       
	    @Override  
	    public synchronized void close() {  
	           // Closes the read-only handle from openDataBase, if one was opened, then the
	           // helper's own connection.
	           if(myDataBase != null) myDataBase.close();  
	           super.close();  
	    }  
	       
	    @Override  
	    public void onCreate(SQLiteDatabase db) {  
	    	// env holds settings as var/value text pairs that this activity reads and writes by
	    	// var name.
	    	db.execSQL("CREATE TABLE env (_id INTEGER PRIMARY KEY AUTOINCREMENT, var TEXT, value TEXT);");
	    	db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, type_of_game INT, score INT);");
			db.execSQL("CREATE TABLE autosave (_id INTEGER PRIMARY KEY AUTOINCREMENT, ind TEXT, value INT);");
	    }  
	       
	    /**
	     * With version 1 and an empty body, no existing tables are changed on upgrade.
	     */
	    @Override  
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
	                    
	    }     
	    }
}
