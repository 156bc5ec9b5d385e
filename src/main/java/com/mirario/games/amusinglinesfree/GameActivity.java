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
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GameActivity extends Activity {

	/**
	 * Set from the application context in onCreate and read again before each game-over check.
	 * Comparing it with the free and full package names switches whether score gains are shown,
	 * the free-build cap that ends a game past 100 points, and what the game-over sign does when
	 * tapped.
	 */
	public static String PACKAGE_NAME;
	
	
	/**
	 * Opened and closed many times: onCreate, each deletion method, Next_Balls_Appearance and each
	 * move open a fresh helper and database, and the SQL_save_* helpers write through whatever
	 * myDb holds at the moment they are called.
	 */
	DataBaseHelper myDbHelper;
	SQLiteDatabase myDb;	
	Cursor cursor;
	
	/**
	 * At most one player is kept. Each new sound releases or replaces the previous one, and
	 * animation listeners reset and release it to null when their effect ends; onPause and
	 * onResume pause and restart it.
	 */
	MediaPlayer mPlayer;
	
	int s_temp;


	
	/**
	 * Board cell of the last touch inside the table, 1..9 each, used by TurnScoreDelta and
	 * ComboExtra to place the score gain and the combo image over that cell.
	 */
	int X_combo, Y_combo;
	/**
	 * Count of consecutive moves that removed balls. A clearing move adds one before scoring and
	 * multiplies the gain by it; a move that clears nothing sets it back to 0. Saved under the
	 * autosave key combo.
	 */
	int combo;
	
	/**
	 * Best score of the current mode, read from the scores row for type_of_game and drawn by
	 * TurnBest.
	 */
	int best;
	/**
	 * Points gained by the last deletion pass, drawn by TurnScoreDelta; 0 when nothing was
	 * cleared.
	 */
	int score_delta;
	
	public RelativeLayout layout;
	Animation anim_ball;
	/**
	 * Bouncing overlay of the selected ball; while it is shown, the same cell is cleared on the
	 * static layer so the ball is not drawn twice.
	 */
	ImageView im_ball_anim;
	/**
	 * Plain table background. Its on-screen position is the origin onTouchEvent uses to map a
	 * touch to a tile.
	 */
	ImageView im_table;
		
	/**
	 * Modes 1 and 3 clear lines of five, 2 and 4 clear same-colour blocks of eight or more, 5
	 * clears two-by-two squares; 3 and 4 also allow merging onto a ball. Read from the env table,
	 * or stored as its current value 0 when no row exists.
	 */
	public int type_of_game;
	/**
	 * Number of background skins; skin drawables are reached as skin01 plus an offset of 0 to
	 * SKIN-1.
	 */
	int SKIN = 12;
	/**
	 * Base resource ids. The code adds an offset to each (the digit, colour minus 1, combo minus
	 * 2), so it relies on each family of drawables having consecutive ids in that order.
	 */
	int ID_FIRST_DIGIT = R.drawable.d_w_0;
	int ID_FIRST_BALL = R.drawable.ball1;
	int ID_FIRST_COMBO = R.drawable.combo_x2;
	int ID_FIRST_SMALL_BALL = R.drawable.ball_small_1;

	/**
	 * Selected ball as {x, y, colour}; all three are zero when nothing is selected.
	 */
	int[] xy;
	/**
	 * True while a ball is selected; decides whether a touch on a ball selects it or acts on the
	 * current selection, and whether a touch on an empty cell is a move.
	 */
	boolean flag;
	/**
	 * flag_way holds the result of the last Find_Way call, true when the target cell was reached.
	 */
	boolean flag_way, flag_way2;
	/**
	 * Set by the deletion methods: true when the move removed no balls or emptied the board, which
	 * tells the caller to place the next balls; false leaves the board as it is for another move.
	 */
	boolean flag_turn;
	/**
	 * Raised when a move starts and lowered by the animation listener that ends the turn;
	 * onTouchEvent ignores all input while it is true.
	 */
	boolean flag_wait_anim;
	
    /**
     * Number of balls on the board. 81 is a full board and is the game-over condition; the free
     * build also forces it to 81 to end a game.
     */
    int quantity;	
    int score;
    
	/**
	 * Left and top margins of the table inside the layout. The view for tile (i, j) goes at
	 * X_table + XY_tile*(i-1) + 1 and Y_table + XY_tile*(j-1) + 1, so with a 50-pixel tile, tile
	 * (3, 1) sits 101 pixels right of X_table and 1 pixel below Y_table.
	 */
	int X_table;
	int Y_table;
	
	/**
	 * Tile size in pixels: the table drawable's width minus a one-pixel border on each side,
	 * divided by nine.
	 */
	int XY_tile;
	
	//NEXT BALLS
	int NEXT_BALLS_CHANGING=4;
	/**
	 * Upcoming balls per turn: 3 in modes 1, 2 and 5, and 4 in modes 3 and 4, where each merge
	 * removes a ball. NEXT_BALLS takes one of these in onCreate.
	 */
	int NEXT_BALLS_ORIGINAL=3;
	int NEXT_BALLS = 0;
	/**
	 * Number of balls the next Next_Balls_Appearance call places; Next_Balls_Preview sets it and
	 * lowers it near a full board.
	 */
	int next_counter;
	
	//WAITING ANIMATION
	int balls_appeared=0;

	/**
	 * One row per upcoming ball as {x, y, colour}. The preview fills the colours;
	 * Next_Balls_Appearance picks fresh free cells but keeps those colours.
	 */
	int[][] next_xyc;
    /**
     * Number of colours random picks use: 7 in modes 1 and 2, 8 in modes 3, 4 and 5. Colours run
     * 1..CLRS, and 0 means an empty cell.
     */
    int CLRS;
    /**
     * Board as matr[x][y] with x and y in 1..9. Row and column 0 stay unused so tile numbers index
     * directly; 0 is empty and 1..8 a ball colour.
     */
    int[][] matr;
    int[][] matrPreview;
    /**
     * Marks with 1 the cells the current deletion pass will remove; cleared at the start of each
     * pass.
     */
    int[][] DelSq;

    
    //Resulting colour when a ball is moved onto another one: [target colour-1][moved colour-1]
    int[][] colortable = new int [][]{
    		{8,3,6,5,4,7,2,1},
    		{3,8,5,6,7,4,1,2},
    		{6,5,8,7,2,1,4,3},
    		{5,6,7,8,1,2,3,4},
    		{4,7,2,1,8,3,6,5},
    		{7,4,1,2,3,8,5,6},
    		{2,1,4,3,6,5,8,7},
    		{1,2,3,4,5,6,7,8}
    	};
    
    
    //INITIATION VARIABLES
    public int background;
    
	/**
	 * Three stacked layers the size of the table: the static layer (id 1000) holds settled balls,
	 * the preview layer (id 1100) the small colour hints of modes 3 and 4, and the sign layer (id
	 * 1200) score gains, combo images and the game-over image.
	 */
	public ImageView im_static_table;	
	public ImageView im_static_table_preview;
	public ImageView im_static_table_sign;
	public ImageView im_score_table;
	
	/**
	 * Ball bitmaps indexed by colour 1..8. Index 0 is left empty so matr values can be used as
	 * indices directly.
	 */
	public Bitmap[] layer_ball;
	public Bitmap[] layer_ball_small;
	
	/**
	 * Canvas over the static layer's first bitmap, used while onCreate draws the starting balls.
	 * Later changes go through Static_table_add_bitmap and Static_table_delete_bitmap, which copy
	 * the current drawable into a new bitmap each time.
	 */
	public Canvas canvas_static_table;
	
   

	
	/**
	 * Reads settings from the env table, builds every view at pixel offsets computed from the
	 * display size and drawable sizes, then restores the autosaved board (autosave flag 1) or
	 * starts a new one. It ends with the database closed, and the view ids it assigns (1000 to
	 * 1003, 1100, 1200) are how the later methods find the views again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);				
		setContentView(R.layout.main);
		PACKAGE_NAME = getApplicationContext().getPackageName();
		
				
		//OPENING DATABASE OF THE APPLICATION *****************************************************
		myDbHelper = new DataBaseHelper(this);
		myDb = myDbHelper.getWritableDatabase();
		
		//Background Handling 
		int temp=0;
		// The count query chooses between reading the stored background and inserting a default
		// row of 0, which means a random skin; the same check-then-insert pattern follows for
		// type_of_game.
		cursor = myDb.rawQuery("SELECT count (*) FROM env WHERE var='"+"background"+"'",null);
		cursor.moveToFirst();
		temp = cursor.getInt(0);
		cursor.close();
		if(temp!=0){
			cursor = myDb.rawQuery("SELECT value FROM env WHERE var='"+"background"+"'",null);	
			cursor.moveToFirst();
			// value is a TEXT column, so the number is parsed from the string.
			background = Integer.parseInt(cursor.getString(0));
			cursor.close();
		}
		else{
			ContentValues values = new ContentValues();
			values.put("var", "background");
			values.put("value", "0");
			myDb.insert("env",null,values);
		}	
		

		//0 means a random skin
		int skin_index;
		if(background==0){
			// Math.random() is in [0, 1), so this gives 1..12 for SKIN 12; a stored background of
			// 3 is used as is.
			skin_index = (int) (Math.random()*SKIN)+1;
		}
		else{
			skin_index = background;
		}
		
		//Handling Type Of Game 
		temp=0;
		cursor = myDb.rawQuery("SELECT count (*) FROM env WHERE var='"+"type_of_game"+"'",null);
        cursor.moveToFirst();
        temp = cursor.getInt(0);
      	cursor.close();
      	if(temp!=0){
    		String[] bindArgsType= {""+"type_of_game"};
    		cursor = myDb.rawQuery("SELECT value FROM env WHERE var=?",bindArgsType);	
    		cursor.moveToFirst();
    		type_of_game = Integer.parseInt(cursor.getString(0));
    		cursor.close();
		}
      	else{
			ContentValues values = new ContentValues();
			values.put("var", "type_of_game");
			// With no stored row this inserts the field's current value, which is 0 here because
			// nothing has set it yet.
			values.put("value", ""+type_of_game);
			myDb.insert("env",null,values);
		}	
		
      	
      	//Sound Handling
        cursor = myDb.rawQuery("SELECT value FROM env WHERE var='sound'",null);	
		cursor.moveToFirst();
		// The sound row is read with no count check, so it has to exist before this runs. 0 turns
		// sounds off, 1 on, and any other value leaves flag_sound false.
		int sound = cursor.getInt(0);
		cursor.close();
		switch(sound){
			case 0: flag_sound=false;
				break;
			case 1: flag_sound=true;
				break;
		}
      	

		
		//INITIALIZATION OF GAME VARIABLES
		layout=(RelativeLayout)findViewById(R.id.container);
		
		//SETTING UP BACKGROUND
		Bitmap bmp=BitmapFactory.decodeResource(getResources(),R.drawable.skin01+skin_index-1); 
		// The skin is tiled over the whole layout rather than stretched.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		layout.setBackgroundDrawable(bitmapDrawable);
		
		//BACKGROUND OF THE TABLE - IMAGE
	    im_table = new ImageView(this.getBaseContext());
	    DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();

	    BitmapFactory.Options o = new BitmapFactory.Options();
 	    o.inSampleSize = 1;
 	   
 	   layer_ball = new Bitmap [9];
 	   layer_ball_small = new Bitmap [9];
	   for(int i=1; i<=8; i++){
	    	layer_ball[i] = BitmapFactory.decodeResource(getResources(), ID_FIRST_BALL+i-1, o);
	    	layer_ball_small[i] = BitmapFactory.decodeResource(getResources(), ID_FIRST_SMALL_BALL+i-1, o);
	    }
	    
	    RelativeLayout.LayoutParams lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		Bitmap layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.table, o); 
		
	    // Centres the table. With a 720-pixel-wide screen and a 452-pixel table, X_table is 134
	    // and XY_tile is (452-2)/9 = 50.
	    X_table = (metrics.widthPixels-layers.getWidth())/2;
	    XY_tile = (layers.getWidth()-2)/9;
	    Y_table = (metrics.heightPixels-layers.getHeight())/2;
		Bitmap drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawnBitmap);
		canvas.drawBitmap(layers, 0, 0, null);
		layers.recycle();
		lParams_title.setMargins(X_table, Y_table, 0, 0);
		im_table.setImageBitmap(drawnBitmap);
		layout.addView(im_table, lParams_title);	
		
	    //GAME TITLE
        BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;
	    int contentViewTop = 0;                   
        // Status bar height in pixels if the platform defines the dimension, else 0; it is
        // subtracted when the free vertical space is split for the title and the menu row.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        
        
        if(resourceId>0){
            contentViewTop= getResources().getDimensionPixelSize(resourceId);
        }

		Bitmap layer_table = BitmapFactory.decodeResource(getResources(), R.drawable.table, opt);
		Bitmap layer_plate = BitmapFactory.decodeResource(getResources(), R.drawable.plate, opt);
		Bitmap layer_score = BitmapFactory.decodeResource(getResources(), R.drawable.score, opt);
		Bitmap layer_next = BitmapFactory.decodeResource(getResources(), R.drawable.next, opt);	
		Bitmap layer_best = BitmapFactory.decodeResource(getResources(), R.drawable.best, opt);	
		
		ImageView im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	
    	int XX,YY;
    	// Each mode shows its own title, centred over the table and vertically a quarter of the
    	// way down the gap above it. For a 1280-pixel screen, a 50-pixel status bar and a
    	// 452-pixel table the gap term is (1280-50-452)/2 = 389, so the title's centre sits 97
    	// pixels from the top. Any other type_of_game shows no title.
    	switch(type_of_game){
		case 1:
			layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_original_lines, opt);		
			XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_table.getWidth()/2-layers.getWidth()/2;
	        YY = 1*(metrics.heightPixels-contentViewTop-layer_table.getHeight())/2/4 - layers.getHeight()/2;
			drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawnBitmap);
			canvas.drawBitmap(layers, 0, 0, null);
			layers.recycle();	
			lParams_title.setMargins(XX, YY, 0, 0);
			im_score_table.setImageBitmap(drawnBitmap);
			layout.addView(im_score_table, lParams_title);
			break;
		case 2:
			layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_blocks_of_8, opt);		
			XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_table.getWidth()/2-layers.getWidth()/2;
	        YY = 1*(metrics.heightPixels-contentViewTop-layer_table.getHeight())/2/4 - layers.getHeight()/2;
			drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawnBitmap);
			canvas.drawBitmap(layers, 0, 0, null);
			layers.recycle();	
			lParams_title.setMargins(XX, YY, 0, 0);
			im_score_table.setImageBitmap(drawnBitmap);
			layout.addView(im_score_table, lParams_title);				
			break;
		case 3:
			layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_changeable_lines, opt);		
			XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_table.getWidth()/2-layers.getWidth()/2;
	        YY = 1*(metrics.heightPixels-contentViewTop-layer_table.getHeight())/2/4 - layers.getHeight()/2;
			drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawnBitmap);
			canvas.drawBitmap(layers, 0, 0, null);
			layers.recycle();	
			lParams_title.setMargins(XX, YY, 0, 0);
			im_score_table.setImageBitmap(drawnBitmap);
			layout.addView(im_score_table, lParams_title);				
			break;
		case 4:
			layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_changeable_blocks_of_8, opt);		
			XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_table.getWidth()/2-layers.getWidth()/2;
	        YY = 1*(metrics.heightPixels-contentViewTop-layer_table.getHeight())/2/4 - layers.getHeight()/2;
			drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawnBitmap);
			canvas.drawBitmap(layers, 0, 0, null);
			layers.recycle();	
			lParams_title.setMargins(XX, YY, 0, 0);
			im_score_table.setImageBitmap(drawnBitmap);
			layout.addView(im_score_table, lParams_title);				
			break;

		case 5:
			layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_squares, opt);		
			XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_table.getWidth()/2-layers.getWidth()/2;
	        YY = 1*(metrics.heightPixels-contentViewTop-layer_table.getHeight())/2/4 - layers.getHeight()/2;
			drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawnBitmap);
			canvas.drawBitmap(layers, 0, 0, null);
			layers.recycle();	
			lParams_title.setMargins(XX, YY, 0, 0);
			im_score_table.setImageBitmap(drawnBitmap);
			layout.addView(im_score_table, lParams_title);				
			break;	
		}
    	
    	//PLATE
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		drawnBitmap = Bitmap.createBitmap(layer_plate.getWidth(), layer_plate.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		canvas.drawBitmap(layer_plate, 0, 0, null);
		
		// The plate sits above the table with a gap equal to the table's side margin, (screen
		// width - table width)/2, so the top row keeps the spacing of the sides; 134 pixels in the
		// example above.
		lParams_title.setMargins(X_table,
				Y_table-layer_plate.getHeight()-(metrics.widthPixels-layer_table.getWidth())/2, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);

		
		//SCORE plates
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	XX = X_table+(layer_plate.getWidth()-layer_score.getWidth())/2;
    	// The plate's spare height (plate height - 2 label heights) is split into thirds. The
    	// label starts one third down, and the number row below starts one label height plus two
    	// thirds of the spare below the plate top. That leaves equal gaps above the label and
    	// between label and number row.
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-2*layer_score.getHeight()-(layer_plate.getHeight()-2*layer_score.getHeight())/3*2;
		drawnBitmap = Bitmap.createBitmap(layer_score.getWidth(), layer_score.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		canvas.drawBitmap(layer_score, 0, 0, null);
		layer_score.recycle();
		
		lParams_title.setMargins(XX, YY, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);
		
		BitmapFactory.Options o1 = new BitmapFactory.Options();
		o1.inSampleSize = 1;
		
		//Turn score - initiation of parameters
		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// XX is the centre of the left plate, not its left edge: TurnScore subtracts half of the
		// digits' total width from it.
		XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_plate.getWidth()/2;
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-1*layer_score.getHeight()-1*(layer_plate.getHeight()-2*layer_score.getHeight())/3;
		lParams_select.setMargins(XX, YY, 0, 0);
		// Kept so TurnScore can rebuild the score row at the same place each time the score
		// changes.
		TurnScore_left=XX;
		TurnScore_top=YY;
		LinearLayout linearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Ids 1001, 1002 and 1003 mark the score, next-balls and best rows. The redraw methods
		// find the old row by id, remove it and add a fresh one with the same id.
		linearLayout.setId(1001);	
		layout.addView(linearLayout, lParams_select);
		
		

		//NEXT BALLS Plate
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		drawnBitmap = Bitmap.createBitmap(layer_plate.getWidth(), layer_plate.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		canvas.drawBitmap(layer_plate, 0, 0, null);
		
		// The middle plate starts after the left plate plus half of the width three plates leave
		// spare. With a 452-pixel table and 140-pixel plates that is 140 + (452-420)/2 = 156
		// pixels right of X_table.
		XX = X_table+1*layer_plate.getWidth()+1*(layer_table.getWidth()-3*layer_plate.getWidth())/2;
		YY = Y_table-layer_plate.getHeight()-(metrics.widthPixels-layer_table.getWidth())/2;
		lParams_title.setMargins(XX, YY, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);	
		
		//NEXT BALLS text
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		XX = X_table+1*layer_plate.getWidth()+1*(layer_table.getWidth()-3*layer_plate.getWidth())/2+(layer_plate.getWidth()-layer_next.getWidth())/2;
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-2*layer_score.getHeight()-(layer_plate.getHeight()-2*layer_score.getHeight())/3*2;
    	
		
    	drawnBitmap = Bitmap.createBitmap(layer_next.getWidth(), layer_next.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		
		canvas.drawBitmap(layer_next, 0, 0, null);
		layer_next.recycle();
		lParams_title.setMargins(XX, YY, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);
		
		//Next Balls Layout
		lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centre of the middle plate, used by Next_Balls_Preview as the centre of the preview row.
		XX = (metrics.widthPixels-layer_table.getWidth())/2+layer_plate.getWidth()+(layer_table.getWidth()-3*layer_plate.getWidth())/2+layer_plate.getWidth()/2;
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-1*layer_score.getHeight()-1*(layer_plate.getHeight()-2*layer_score.getHeight())/3;
		lParams_select.setMargins(XX, YY, 0, 0);
		NextBalls_left=XX;
		NextBalls_top=YY;
		LinearLayout linearLayout_next = new LinearLayout(getApplicationContext());
		linearLayout_next.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_next.setId(1002);	
		layout.addView(linearLayout_next, lParams_select);
		
		
		
		
		//BEST Plate
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		drawnBitmap = Bitmap.createBitmap(layer_plate.getWidth(), layer_plate.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		canvas.drawBitmap(layer_plate, 0, 0, null);
		layer_plate.recycle();
		// The right plate's left edge is the table's right edge minus one plate width.
		lParams_title.setMargins(X_table+(layer_table.getWidth())-layer_plate.getWidth(),
				Y_table-layer_plate.getHeight()-(metrics.widthPixels-layer_table.getWidth())/2, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);	

		
		//BEST 
    	im_score_table = new ImageView(this.getBaseContext());
    	lParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		XX = X_table+(layer_table.getWidth())-layer_plate.getWidth()+(layer_plate.getWidth()-layer_best.getWidth())/2;
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-2*layer_score.getHeight()-(layer_plate.getHeight()-2*layer_score.getHeight())/3*2;
    	
		
    	drawnBitmap = Bitmap.createBitmap(layer_best.getWidth(), layer_best.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawnBitmap);
		
		canvas.drawBitmap(layer_best, 0, 0, null);
		layer_best.recycle();
		lParams_title.setMargins(XX, YY, 0, 0);
		im_score_table.setImageBitmap(drawnBitmap);
		layout.addView(im_score_table, lParams_title);
		
		
		
		
		
		
		//Best score - initiation of parameters
		BitmapFactory.Options o11 = new BitmapFactory.Options();
		o11.inSampleSize = 1;
		lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		XX = X_table+(layer_table.getWidth())-layer_plate.getWidth()+layer_plate.getWidth()/2;
    	// Same vertical rule as the score number row, using the best label's height.
    	YY = Y_table-(metrics.widthPixels-layer_table.getWidth())/2-1*layer_best.getHeight()-1*(layer_plate.getHeight()-2*layer_best.getHeight())/3;
		lParams_select.setMargins(XX, YY, 0, 0);
		Best_left=XX;
		Best_top=YY;
		LinearLayout linearLayout1_next = new LinearLayout(getApplicationContext());
		linearLayout1_next.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1_next.setId(1003);	
		layout.addView(linearLayout1_next, lParams_select);
		
		String[] bindArgsBest= {""+type_of_game};
		// The scores table has to hold a row for this mode already; getInt(0) after moveToFirst
		// has nothing to read otherwise.
		cursor = myDb.rawQuery("SELECT score FROM scores WHERE type_of_game=?",bindArgsBest);	
		cursor.moveToFirst();
		best = cursor.getInt(0);
		cursor.close();
		TurnBest(Best_left,Best_top);		

		layer_table.recycle();
		
		// Any type outside 1..5 leaves NEXT_BALLS at 0.
		switch(type_of_game){
		case 1:
		case 2:
		case 5:
			NEXT_BALLS = NEXT_BALLS_ORIGINAL;
			break;
		case 3:
		case 4:
			NEXT_BALLS = NEXT_BALLS_CHANGING;
			break;
		}
		
		//PREPARING STATIC IMAGE OF THE TABLE
		im_static_table = new ImageView(this.getBaseContext());
		im_static_table_preview = new ImageView(this.getBaseContext());
		im_static_table_sign = new ImageView(this.getBaseContext());
		
		// The static and preview bitmaps take the table drawable's size, so the tile offset
		// XY_tile*(x-1)+1 means the same pixel in every layer.
		Bitmap layer_static_table = BitmapFactory.decodeResource(getResources(), R.drawable.table, o);	
		Bitmap drawnBitmap_static_table = Bitmap.createBitmap(layer_static_table.getWidth(), layer_static_table.getHeight(), Bitmap.Config.ARGB_8888);
		canvas_static_table = new Canvas(drawnBitmap_static_table);
		
		Bitmap drawnBitmap_static_table_preview = Bitmap.createBitmap(layer_static_table.getWidth(), layer_static_table.getHeight(), Bitmap.Config.ARGB_8888);
		im_static_table_preview.setImageBitmap(drawnBitmap_static_table_preview);
		
		// The sign bitmap is two tiles taller than the table, and its view is placed one tile
		// above the table. This lets overlays reach one tile above and below the board.
		Bitmap drawnBitmap_static_table_sign = Bitmap.createBitmap(layer_static_table.getWidth(), layer_static_table.getHeight()+XY_tile*2, Bitmap.Config.ARGB_8888);
		im_static_table_sign.setImageBitmap(drawnBitmap_static_table_sign);
		
		//MENU *****************************************************
		ImageView im_chord_start;
		// This local array hides the field of the same name. Views made in onCreate are
		// kept here, indexed x*10+y (11..99).
		ImageView[] im_game_table = new ImageView[100];
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		im_chord_start = new ImageView(this.getBaseContext());
		
		Bitmap layer_menu = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_menu, o); 
		// The menu button is centred at one third of the screen width and vertically in the space
		// below the table; the exit button uses two thirds and the same row.
		XX = metrics.widthPixels/3-layer_menu.getWidth()/2;
		YY = Y_table+layer_table.getHeight()+(metrics.heightPixels-contentViewTop-Y_table-layer_table.getHeight())/2-layer_menu.getHeight()/2;
		drawnBitmap = Bitmap.createBitmap(layer_menu.getWidth(), layer_menu.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas_start = new Canvas(drawnBitmap);
		
		canvas_start.drawBitmap(layer_menu, 0, 0, null);
		layer_menu.recycle();
		lParams.setMargins(XX, YY, 0, 0);
		im_chord_start.setImageBitmap(drawnBitmap);
		Animation anim_zoom_menu = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom);

		// The click only starts the zoom; the action runs in onAnimationEnd so the zoom is seen
		// before the activity goes back.
		im_chord_start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				im_chord_start.startAnimation(anim_zoom_menu);
				
			}
		});

		anim_zoom_menu.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {			
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
	
				onBackPressed();
				
			}
		});
		
		layout.addView(im_chord_start, lParams);			
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView im_chord_exit = new ImageView(this.getBaseContext());
		
		Bitmap layer_exit = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_exit, o); 
		XX = metrics.widthPixels/3*2-layer_exit.getWidth()/2;
		// The exit button's row is computed from the menu image's height, so both buttons line up
		// when the two images are equally tall.
		YY = Y_table+layer_table.getHeight()+(metrics.heightPixels-contentViewTop-Y_table-layer_table.getHeight())/2-layer_menu.getHeight()/2;
		drawnBitmap = Bitmap.createBitmap(layer_exit.getWidth(), layer_exit.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas_exit = new Canvas(drawnBitmap);
		
		canvas_exit.drawBitmap(layer_exit, 0, 0, null);
		layer_exit.recycle();
		lParams.setMargins(XX, YY, 0, 0);
		im_chord_exit.setImageBitmap(drawnBitmap);
		Animation anim_zoom_exit = AnimationUtils.loadAnimation(this, R.anim.menu_item_zoom);

		im_chord_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				im_chord_exit.startAnimation(anim_zoom_exit);
				
			}
		});

		anim_zoom_exit.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {			
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The activity is finished and its task sent to the background rather than
				// returning to an earlier screen.
				finish();
			    moveTaskToBack(true); 	
				
			}
		});
		
		layout.addView(im_chord_exit, lParams);					
		
		//Here is the initiation of the balls into matr
		String[] bindArgsAutosave= {"autosave"};
		// Autosave keys used throughout: autosave (1 while a game runs), score, combo, quantity,
		// the two-digit cell keys 11 to 99, and 00 to 03 for the upcoming colours.
		cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",bindArgsAutosave);
		cursor.moveToFirst();
		temp = cursor.getInt(0);
		cursor.close();
		// An autosave value of 1 means a game is in progress. A new game sets it to 1, and
		// game over sets it to 0.
		if(temp==1){			
			//Restoring the saved game
			String[] bindArgsScore= {"score"};
			cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",bindArgsScore);
			cursor.moveToFirst();
			score = cursor.getInt(0);
			cursor.close();
			
			String[] bindArgsCombo= {"combo"};
			cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",bindArgsCombo);
			cursor.moveToFirst();
			combo = cursor.getInt(0);
			cursor.close();

			String[] bindArgsQuantity= {"quantity"};
			cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",bindArgsQuantity);
			cursor.moveToFirst();
			quantity = cursor.getInt(0);
			cursor.close();
			
			// The colour count is not saved, so it follows the mode here just as in the new-game
			// branch.
			switch(type_of_game){
			case 1:
			case 2:			
				CLRS = 7;
				break;
			case 3:
			case 4:
			case 5:
				CLRS = 8;
				break;
			}
 			
			TurnScore(TurnScore_left,TurnScore_top);

			xy=new int[3];
			flag=false;
			flag_way=false;
	    	flag_turn=false;
	    	flag_wait_anim=false;
			
			matr=new int [10][10];
	    	matrPreview=new int [10][10];

			// Cell keys are the column and row digits joined, so tile (3, 7) is read from row 37;
			// a value of 0 leaves the cell empty.
			for(int i=1; i<=9; i++){
				for(int j=1; j<=9; j++){
					cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",new String[]{i+""+j});
					
					cursor.moveToFirst();
					temp = cursor.getInt(0);
					cursor.close();
					matr[i][j]=temp;
					matrPreview[i][j]=0;
				}
			}

			DelSq=new int [10][10];

				for(int i=1; i<=9; i++){
					for(int j=1; j<=9; j++){
						DelSq[i][j]=0;						
					}
				}
				//Initiation of NEXT BALLS array; it has to hold the preview balls too
				next_xyc=new int [Math.max(quantity, NEXT_BALLS_CHANGING)][3];
				for(int i=0; i<=quantity-1; i++){
					for(int j=0; j<=2; j++){
						next_xyc[i][j]=0;						
					}
				}
				
				// The restored game starts from the mode's usual count; Next_Balls_Preview may
				// lower it near a full board.
				next_counter=NEXT_BALLS;
				for(int i=1; i<=9; i++){
					for(int j=1; j<=9; j++){
						if(matr[i][j]!=0){
						RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Views made here go into the local array and are touched only by their
						// own fade listener.
						im_game_table[i*10+j] = new ImageView(this.getBaseContext());
						
						int X_ball = X_table+XY_tile*i-XY_tile+1;
						int Y_ball = Y_table+XY_tile*j-XY_tile+1;
						
						drawnBitmap_game_table = Bitmap.createBitmap(layer_ball[matr[i][j]].getWidth(), layer_ball[matr[i][j]].getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas_game_table = new Canvas(drawnBitmap_game_table);
						canvas_game_table.drawBitmap(layer_ball[matr[i][j]], 0, 0, null);
						lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
						im_game_table[i*10+j].setImageBitmap(drawnBitmap_game_table);
						im_game_table[i*10+j].destroyDrawingCache();
						layout.addView(im_game_table[i*10+j], lParams_game_table);
						
						final int number = i*10+j;
						
						
						// The same ball is also drawn at its tile offset into the static layer,
						// which becomes visible when a fade ends.
						canvas_static_table.drawBitmap(layer_ball[matr[i][j]], X_ball-X_table, Y_ball-Y_table, null);
						im_static_table.setImageBitmap(drawnBitmap_static_table);
						im_static_table.destroyDrawingCache();
						
						
						// Each starting ball fades in as its own view. When the fade ends, that
						// view is hidden and the static table, which already holds the ball, is
						// shown. The static table starts INVISIBLE so balls are not drawn
						// twice during the fade.
						Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.fadein);
						
						
						AnimationListener animationListener_preview=new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
							
								im_game_table[number].setVisibility(View.INVISIBLE);
								im_static_table.setVisibility(View.VISIBLE);								
								
							}
						};
						
						anim_in.setAnimationListener(animationListener_preview);
						im_game_table[i*10+j].startAnimation(anim_in);
						}
					}
				}
				
				im_static_table.setVisibility(View.INVISIBLE);
				// These ids let Static_table_add_bitmap, Static_table_delete_bitmap,
				// Static_table_add_preview and the overlay methods find the layers with
				// findViewById.
				im_static_table.setId(1000);
				im_static_table_preview.setId(1100);
				im_static_table_sign.setId(1200);

				RelativeLayout.LayoutParams lParams_static_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Same formula and drawable as for im_table, so the values do not change. The
				// static layers line up exactly over im_table.
				X_table = (metrics.widthPixels-layer_static_table.getWidth())/2;
				Y_table = (metrics.heightPixels-layer_static_table.getHeight())/2;
							
				lParams_static_table.setMargins(X_table, Y_table, 0, 0);
				layout.addView(im_static_table, lParams_static_table);
				// The preview layer is added after the static layer so its small balls draw on
				// top; the sign layer is added last, above both, and starts one tile higher.
				layout.addView(im_static_table_preview, lParams_static_table);
				
				RelativeLayout.LayoutParams lParams_static_table_sign = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lParams_static_table_sign.setMargins(X_table, Y_table-1*XY_tile, 0, 0);
				layout.addView(im_static_table_sign, lParams_static_table_sign);
				
				// The database is closed before the preview because Next_Balls_Preview opens and
				// closes its own helpers. It is reopened afterwards so the close at the end of
				// onCreate has an open database.
				myDbHelper.close();
				myDb.close();
				
				// Makes the next preview read the saved upcoming colours from rows 00 to 03
				// instead of rolling new ones, so the restored game shows the same next balls.
				flag_load_next=true;
				Next_Balls_Preview(NEXT_BALLS,NextBalls_left,NextBalls_top);
	
			myDbHelper = new DataBaseHelper(this);
			myDb = myDbHelper.getWritableDatabase();
			
		}
		else{
			// Marks a game as in progress before the board is built, so the next onCreate restores
			// this game instead of starting over.
			ContentValues values_auto = new ContentValues();
			String where="ind='autosave'";
			values_auto.put("value", 1);
			myDb.update("autosave",values_auto,where,null);
			//Initiate THE GAME
			switch(type_of_game){
			case 1:
			case 2:			
				CLRS = 7;
				break;
			case 3:
			case 4:
			case 5:
				CLRS = 8;
				break;
			}
			
			combo=0;
			score=0;	
			// A new game starts with five balls on the board.
			quantity=5;
			

			
			// Saved before the board is built, so the quantity row already holds 5 while the balls
			// are placed below.
			SQL_save_quantity();
			
			TurnScore(TurnScore_left,TurnScore_top);
			
			//Game variables initialization
			
			xy=new int[3];
			flag=false;
			flag_way=false;
	    	flag_turn=false;
	    	flag_wait_anim=false;

			matr=new int [10][10];
	    	matrPreview=new int [10][10];

			//1. Initiating of new game
			for(int i=1; i<=9; i++){
				for(int j=1; j<=9; j++){
					matr[i][j]=0;
					matrPreview[i][j]=0;
					// Every cell row is written as 0 first, so no value from an earlier game stays
					// in autosave.
					SQL_save_matr(i,j,matr[i][j]); //1.1 - empty sql table									
				}
			}
			
			SQL_save_combo();
			SQL_save_score();
			//3. Initiation of DelSq array
			DelSq=new int [10][10];
			for(int i=1; i<=9; i++){
				for(int j=1; j<=9; j++){
					DelSq[i][j]=0;						
				}
			}

			//4. Initiation of NEXT BALLS array
				next_xyc=new int [quantity][3];
				for(int i=0; i<=quantity-1; i++){
					for(int j=0; j<=2; j++){
						next_xyc[i][j]=0;						
					}
				}
				
				next_counter=NEXT_BALLS;
				for(int i=0; i<=quantity-1; i++){

					
					next_xyc[i][0] = (int) (9*Math.random())+1;
					next_xyc[i][1] = (int) (9*Math.random())+1;
					// Retries until the random tile is empty; with at most five balls placed the
					// loop ends quickly.
					while(matr[next_xyc[i][0]][next_xyc[i][1]]!=0){
						next_xyc[i][0] = (int) (9*Math.random())+1;
						next_xyc[i][1] = (int) (9*Math.random())+1;
					}
					
					// Colour 1..CLRS: with CLRS 7 and a random value of 0.9, (int)6.3 + 1 gives 7.
					next_xyc[i][2] = (int) (CLRS*Math.random())+1;
					// matr is filled as each ball is placed, so the next pick's emptiness test
					// sees it.
					matr[next_xyc[i][0]][next_xyc[i][1]]=next_xyc[i][2];
					
					ContentValues values_new = new ContentValues();
					where="ind=?";
					values_new.put("value", next_xyc[i][2]);
					// The ball is written straight to its cell row here rather than through
					// SQL_save_matr; both update the same key.
					myDb.update("autosave",values_new,where,new String[]{next_xyc[i][0]+""+next_xyc[i][1]});
					RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					im_game_table[next_xyc[i][0]*10+next_xyc[i][1]] = new ImageView(this.getBaseContext());
					
					int X_ball = X_table+next_xyc[i][0]*XY_tile-XY_tile+1;
					int Y_ball = Y_table+next_xyc[i][1]*XY_tile-XY_tile+1;
					
					drawnBitmap_game_table = Bitmap.createBitmap(layer_ball[next_xyc[i][2]].getWidth(), layer_ball[next_xyc[i][2]].getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas_game_table = new Canvas(drawnBitmap_game_table);
					canvas_game_table.drawBitmap(layer_ball[next_xyc[i][2]], 0, 0, null);
					lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
					im_game_table[next_xyc[i][0]*10+next_xyc[i][1]].setImageBitmap(drawnBitmap_game_table);
					im_game_table[next_xyc[i][0]*10+next_xyc[i][1]].destroyDrawingCache();
					layout.addView(im_game_table[next_xyc[i][0]*10+next_xyc[i][1]], lParams_game_table);
					
					final int number = next_xyc[i][0]*10+next_xyc[i][1];
					
					
					canvas_static_table.drawBitmap(layer_ball[next_xyc[i][2]], X_ball-X_table, Y_ball-Y_table, null);
					im_static_table.setImageBitmap(drawnBitmap_static_table);
					im_static_table.destroyDrawingCache();
					
					
					Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.fadein);
					
					
					AnimationListener animationListener_preview=new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
						
							im_game_table[number].setVisibility(View.INVISIBLE);
							im_static_table.setVisibility(View.VISIBLE);
							
						}
					};
					
					anim_in.setAnimationListener(animationListener_preview);
					im_game_table[next_xyc[i][0]*10+next_xyc[i][1]].startAnimation(anim_in);
										
				}
				
				im_static_table.setVisibility(View.INVISIBLE);
				im_static_table.setId(1000);
				im_static_table_preview.setId(1100);
				im_static_table_sign.setId(1200);

				RelativeLayout.LayoutParams lParams_static_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

				X_table = (metrics.widthPixels-layer_static_table.getWidth())/2;
				Y_table = (metrics.heightPixels-layer_static_table.getHeight())/2;
							
				lParams_static_table.setMargins(X_table, Y_table, 0, 0);
				layout.addView(im_static_table, lParams_static_table);
				layout.addView(im_static_table_preview, lParams_static_table);
				
				RelativeLayout.LayoutParams lParams_static_table_sign = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lParams_static_table_sign.setMargins(X_table, Y_table-1*XY_tile, 0, 0);
				layout.addView(im_static_table_sign, lParams_static_table_sign);
				
				myDb.close();
				myDbHelper.close();
								
				// The first preview of a new game rolls fresh colours because flag_load_next is
				// still false.
				Next_Balls_Preview(NEXT_BALLS,NextBalls_left,NextBalls_top);
				// Reopened so the final close has an open database to close.
				myDbHelper = new DataBaseHelper(this);
				myDb = myDbHelper.getWritableDatabase();
		}
		
		
		myDb.close();
		myDbHelper.close();						
				
	}
	
	
	
	
	
	
	//GAME FUNCTIONS
	//****************************************************************************************************************
	
	boolean flag_load_next=false;
    
	int[] fix = new int[15];
	int TurnScore_left;
	int TurnScore_top;

	int Best_left;
	int Best_top;
	int NextBalls_left;
	int NextBalls_top;
	
	boolean flag_media_playing = false;
	boolean flag_stop_animation;
	
	/** The system stream's volume as the 0 to 1 gain that MediaPlayer.setVolume takes. */
	private float gain(AudioManager audio) {
		// Example: a system volume of 5 out of a maximum of 15 gives about 0.33 for both channels.
		return audio.getStreamVolume(AudioManager.STREAM_SYSTEM)/(float)audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
	}

	/**
	 * Pauses a sound in progress and remembers that one existed, so onResume can restart it; with
	 * sound off nothing is recorded.
	 */
	@Override
    public void onPause() {
        super.onPause();
		if(flag_sound){
	        if(mPlayer!=null){    	
	            flag_media_playing = true;
	            mPlayer.pause();  	
	        }
	        else{
	            flag_media_playing = false;
	        }
		}
    }


    /**
     * Restarts the same mPlayer that onPause paused, at the current system volume.
     */
    @Override
    public void onResume() {
        super.onResume();
		if(flag_sound){
	        if(flag_media_playing){    	
	        	AudioManager audio;
				audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
	        	mPlayer.setVolume(gain(audio), gain(audio));
	            mPlayer.start();
	        }
		}   
    }





	/**
	 * Chooses the colours of the upcoming balls, draws them as small images in the centred row
	 * with id 1002 and stores them in autosave rows 00 to 03, zeroing the rows past the last one
	 * used. It also sets next_counter for the next Next_Balls_Appearance call. The cells picked
	 * here only keep the picks distinct and free; the real cells are chosen again when the balls
	 * are placed. It opens and closes its own database per ball, so callers close theirs first,
	 * and it always returns false.
	 */
	private boolean Next_Balls_Preview(int count, int left, int top) { //count is the number of next balls to show
	    
		switch(type_of_game){
		case 1:
		case 2:
		case 5:
		// Near a full board only the free cells are previewed: with 79 balls and 3 next balls,
		// count becomes 2 and next_counter 2.
		if(quantity+count>81){
			count=81-quantity;
			next_counter=count;
		}
		else{
			next_counter=NEXT_BALLS;
		}
		
			BitmapFactory.Options o = new BitmapFactory.Options();
		 	o.inSampleSize = 1;	
			
		 	int next_width=0;
		 	
			// Every preview image is taken to have the width of the first one, so the row is that
			// width times count and is centred on left.
			for(int i=0; i<=count-1; i++){
				Bitmap layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1, o);
				next_width=next_width+layers.getWidth();
				layers.recycle();
			}
			
			// The old row is removed and replaced by one with the same id because its left margin
			// depends on the new count.
			LinearLayout linearLayout_next = (LinearLayout)findViewById(1002);
	 		linearLayout_next.removeAllViews();
	 		layout.removeView(linearLayout_next);
			RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
			linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout1.setId(1002);	
			lParams_select.setMargins(left-next_width/2, top, 0, 0);
			layout.addView(linearLayout1, lParams_select);
			for(int i=0; i<=count-1; i++){
				
				//free cell not taken by an earlier next ball
				while (true) {
					boolean flag_yes =true;
 					next_xyc[i][0] = ((int) (9*Math.random())+1);
 					next_xyc[i][1] = ((int) (9*Math.random())+1);
 					for(int k=i-1; k>=0; k--){
	 					if(next_xyc[i][0]*10+next_xyc[i][1]==10*next_xyc[k][0]+next_xyc[k][1]){
		 					flag_yes=false;										
	 					}
 					}					
 					if(matr[next_xyc[i][0]][next_xyc[i][1]]==0 && flag_yes){
 						break;
 					}	
				}	
				
					myDbHelper = new DataBaseHelper(this);
					myDb = myDbHelper.getWritableDatabase();				

					// Only the first preview after a restore reads saved colours; the flag drops
					// after the last of them, so later turns roll new colours.
					if(flag_load_next){
						cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",new String[]{"0"+i});
						cursor.moveToFirst();
						next_xyc[i][2] = cursor.getInt(0);
						cursor.close();
						if(i==count-1){
							flag_load_next=false;
						}
					}
					else{
						// A fresh colour is saved at once so a restart shows the same preview.
						next_xyc[i][2] = (int) (CLRS*Math.random())+1;	
						
						ContentValues values_cell = new ContentValues();
						String where="ind=?";
						values_cell.put("value", next_xyc[i][2]);
						myDb.update("autosave",values_cell,where,new String[]{"0"+i});
					}
					
			
				ImageView im_chord_next = new ImageView(this.getBaseContext());
				o.inSampleSize = 1;
				Bitmap layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1+next_xyc[i][2]-1, o);
				Bitmap drawnBitmap = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(drawnBitmap);
				canvas.drawBitmap(layers, 0, 0, null);
				layers.recycle();
				
				im_chord_next.setImageBitmap(drawnBitmap);

				linearLayout1.addView(im_chord_next);
				
				myDbHelper.close();
				myDb.close();		
			}
			
			// Rows from count to 03 are zeroed: count 3 zeroes row 03 only, count 2 rows 02 and
			// 03, and count 4 skips the loop.
			for(int i=count; i<=3; i++){
				myDbHelper = new DataBaseHelper(this);
				myDb = myDbHelper.getWritableDatabase();				
	

				ContentValues values_cell = new ContentValues();
				String where="ind=?";
				values_cell.put("value", 0);
				myDb.update("autosave",values_cell,where,new String[]{"0"+i});
				
				myDbHelper.close();
				myDb.close();
			}
			
			
			
			break;
		case 4:
		case 3: //EQUAL CODE FOR BOTH TYPES
			// In modes 3 and 4 a near-full board previews one colour more than there are free
			// cells. With quantity 79 and count 4, count becomes 2 and next_counter 3, and three
			// images are shown, the last from next_xyc[2].
			if(quantity+count>81){
				BitmapFactory.Options o1 = new BitmapFactory.Options();
			 	o1.inSampleSize = 1;	
				
			 	int next_width1=0;
			 	
				for(int i=0; i<=count-1; i++){
					Bitmap layers1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1, o1);
					next_width1=next_width1+layers1.getWidth();
					layers1.recycle();
				}
				
				LinearLayout linearLayout_next1 = (LinearLayout)findViewById(1002);
		 		linearLayout_next1.removeAllViews();
		 		layout.removeView(linearLayout_next1);
				RelativeLayout.LayoutParams lParams_select1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout11 = new LinearLayout(getApplicationContext());
				linearLayout11.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout11.setId(1002);	
				lParams_select1.setMargins(left-next_width1/2, top, 0, 0);
				layout.addView(linearLayout11, lParams_select1);

				next_counter=81-quantity+1;
				count=81-quantity;		
				
				for(int i=0; i<=count-1; i++){
					
					while (true) {
						boolean flag_yes =true;
	 					next_xyc[i][0] = ((int) (9*Math.random())+1);
	 					next_xyc[i][1] = ((int) (9*Math.random())+1);
	 					for(int k=i-1; k>=0; k--){
		 					if(next_xyc[i][0]*10+next_xyc[i][1]==10*next_xyc[k][0]+next_xyc[k][1]){
			 					flag_yes=false;										
		 					}
	 					}					
	 					if(matr[next_xyc[i][0]][next_xyc[i][1]]==0 && flag_yes){
	 						break;
	 					}	
					}	
					
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();				
	
						if(flag_load_next){
							cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",new String[]{"0"+i});
							cursor.moveToFirst();
							next_xyc[i][2] = cursor.getInt(0);
							cursor.close();
							if(i==count-1){
								flag_load_next=false;
							}
						}
						
						else{						
							next_xyc[i][2] = (int) (CLRS*Math.random())+1;	
							
							ContentValues values_cell = new ContentValues();
							String where="ind=?";
							values_cell.put("value", next_xyc[i][2]);
							myDb.update("autosave",values_cell,where,new String[]{"0"+i});
						}

						
						
				
					ImageView im_chord11 = new ImageView(this.getBaseContext());
					o1.inSampleSize = 1;
					Bitmap layers1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1+next_xyc[i][2]-1, o1);
					Bitmap drawnBitmap1 = Bitmap.createBitmap(layers1.getWidth(), layers1.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas1 = new Canvas(drawnBitmap1);
					canvas1.drawBitmap(layers1, 0, 0, null);
					layers1.recycle();
					
					im_chord11.setImageBitmap(drawnBitmap1);
	
					linearLayout11.addView(im_chord11);
					
					myDbHelper.close();
					myDb.close();		
				}
				
				
				// The extra ball is drawn only while a cell is free. Its colour is always rolled
				// fresh and saved under row 0 followed by count, and its cell is not checked here.
				if(quantity!=81){
					
					
					next_xyc[count][0] = ((int) (9*Math.random())+1);
					next_xyc[count][1] = ((int) (9*Math.random())+1);										
															
					next_xyc[count][2] = (int) (CLRS*Math.random())+1;	
					
			
					ImageView im_chord11 = new ImageView(this.getBaseContext());
					o1.inSampleSize = 1;
					Bitmap layers1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1+next_xyc[count][2]-1, o1);
					Bitmap drawnBitmap1 = Bitmap.createBitmap(layers1.getWidth(), layers1.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas1 = new Canvas(drawnBitmap1);
					canvas1.drawBitmap(layers1, 0, 0, null);
					layers1.recycle();
					
					im_chord11.setImageBitmap(drawnBitmap1);

					linearLayout11.addView(im_chord11);
					
		
					myDbHelper = new DataBaseHelper(this);
					myDb = myDbHelper.getWritableDatabase();				

					ContentValues values_cell = new ContentValues();
					String where="ind=?";
					values_cell.put("value", next_xyc[count][2]);
					myDb.update("autosave",values_cell,where,new String[]{"0"+count});
					
					myDbHelper.close();
					myDb.close();	
				}
	

				// The zeroing starts after the extra row: in the example count becomes 3, so only
				// row 03 is zeroed.
				count=count+1;
				for(int i=count; i<=3; i++){
					myDbHelper = new DataBaseHelper(this);
					myDb = myDbHelper.getWritableDatabase();				
		

					ContentValues values_cell = new ContentValues();
					String where="ind=?";
					values_cell.put("value", 0);
					myDb.update("autosave",values_cell,where,new String[]{"0"+i});
					
					myDbHelper.close();
					myDb.close();
				}
				
				break;
			}
			else{
				// Enough room: the mode's normal count is previewed and will be placed.
				next_counter=NEXT_BALLS;
			}
			
			
				BitmapFactory.Options o2 = new BitmapFactory.Options();
			 	o2.inSampleSize = 1;	
				
			 	int next_width2=0;
			 	
				for(int i=0; i<=count-1; i++){
					Bitmap layers2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1, o2);
					next_width2=next_width2+layers2.getWidth();
					layers2.recycle();
				}
				
				LinearLayout linearLayout_next2 = (LinearLayout)findViewById(1002);
		 		linearLayout_next2.removeAllViews();
		 		layout.removeView(linearLayout_next2);
				RelativeLayout.LayoutParams lParams_select2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout12 = new LinearLayout(getApplicationContext());
				linearLayout12.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout12.setId(1002);	
				lParams_select2.setMargins(left-next_width2/2, top, 0, 0);
				layout.addView(linearLayout12, lParams_select2);
				for(int i=0; i<=count-1; i++){
					
					while (true) {
						boolean flag_yes =true;
	 					next_xyc[i][0] = ((int) (9*Math.random())+1);
	 					next_xyc[i][1] = ((int) (9*Math.random())+1);
	 					for(int k=i-1; k>=0; k--){
		 					if(next_xyc[i][0]*10+next_xyc[i][1]==10*next_xyc[k][0]+next_xyc[k][1]){
			 					flag_yes=false;										
		 					}
	 					}					
	 					if(matr[next_xyc[i][0]][next_xyc[i][1]]==0 && flag_yes){
	 						break;
	 					}	
					}	
					
						myDbHelper = new DataBaseHelper(this);
						myDb = myDbHelper.getWritableDatabase();				
	
						if(flag_load_next){
							cursor = myDb.rawQuery("SELECT value FROM autosave WHERE ind=?",new String[]{"0"+i});
							cursor.moveToFirst();
							next_xyc[i][2] = cursor.getInt(0);
							cursor.close();
							if(i==count-1){
								flag_load_next=false;
							}
						}
						else{									
							next_xyc[i][2] = (int) (CLRS*Math.random())+1;	
							
							ContentValues values_cell = new ContentValues();
							String where="ind=?";
							values_cell.put("value", next_xyc[i][2]);
							myDb.update("autosave",values_cell,where,new String[]{"0"+i});
						}					
									
				
					ImageView im_chord12 = new ImageView(this.getBaseContext());
					o2.inSampleSize = 1;
					Bitmap layers2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball_preview_1+next_xyc[i][2]-1, o2);
					Bitmap drawnBitmap2 = Bitmap.createBitmap(layers2.getWidth(), layers2.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas2 = new Canvas(drawnBitmap2);
					canvas2.drawBitmap(layers2, 0, 0, null);
					layers2.recycle();
					
					im_chord12.setImageBitmap(drawnBitmap2);
	
					linearLayout12.addView(im_chord12);
					
					myDbHelper.close();
					myDb.close();		
				}
				
				for(int i=count; i<=3; i++){
					myDbHelper = new DataBaseHelper(this);
					myDb = myDbHelper.getWritableDatabase();				
		

					ContentValues values_cell = new ContentValues();
					String where="ind=?";
					values_cell.put("value", 0);
					myDb.update("autosave",values_cell,where,new String[]{"0"+i});
					
					myDbHelper.close();
					myDb.close();
				}
			break;
		}
		
		return false;

	}	
	
	/**
	 * Places count balls in the colours of the last preview, each at a fresh random empty cell,
	 * with matr and autosave updated at once and a fade-in view per ball. The board changes before
	 * any fade ends, but the deletion pass, the next preview and the release of the sound wait for
	 * the listener of the last ball. quantity rises by count after the loop, and the method always
	 * returns false.
	 */
	private boolean Next_Balls_Appearance(int count) { //count is the number of balls to put on the table
		myDbHelper = new DataBaseHelper(this);
		myDb = myDbHelper.getWritableDatabase();
		// Capped to the free cells: with 80 balls a count of 3 becomes 1.
		if(quantity+count>81){
			count=81-quantity;
		}
		
		if(flag_turn==true){//WE MADE A STEP
		
			// balls_appeared counts finished fades for this batch only. balls_to_appear keeps count
			// after the cap, so the last animation can tell it is the last.
			balls_appeared=0;
		 	
		 	int balls_to_appear=count;
		
			
			BitmapFactory.Options o = new BitmapFactory.Options();
		 	o.inSampleSize = 1;	
		
			for(int i=0; i<=count-1; i++){
				// Free cells only; preview cells are not reused, and only the colour
				// next_xyc[i][2] carries over.
				do{
				next_xyc[i][0] = ((int) (9*Math.random())+1);
				next_xyc[i][1] = ((int) (9*Math.random())+1);
				} while(matr[next_xyc[i][0]][next_xyc[i][1]]!=0);
				
				matr[next_xyc[i][0]][next_xyc[i][1]]=next_xyc[i][2];
				
				SQL_save_matr(next_xyc[i][0],next_xyc[i][1],next_xyc[i][2]);
				
				RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				im_game_table[next_xyc[i][0]*10+next_xyc[i][1]] = new ImageView(this.getBaseContext());
				
				int X_ball = X_table+next_xyc[i][0]*XY_tile-XY_tile+1;
				int Y_ball = Y_table+next_xyc[i][1]*XY_tile-XY_tile+1;
				
				drawnBitmap_game_table = Bitmap.createBitmap(layer_ball[next_xyc[i][2]].getWidth(), layer_ball[next_xyc[i][2]].getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas_game_table = new Canvas(drawnBitmap_game_table);
				canvas_game_table.drawBitmap(layer_ball[next_xyc[i][2]], 0, 0, null);
				lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
				im_game_table[next_xyc[i][0]*10+next_xyc[i][1]].setImageBitmap(drawnBitmap_game_table);
				drawnBitmap_game_table = null;
		
				layout.addView(im_game_table[next_xyc[i][0]*10+next_xyc[i][1]], lParams_game_table);
				
				
				// Loop values are copied into finals so each listener adds its own ball to the
				// static layer.
				final int number = next_xyc[i][0]*10+next_xyc[i][1];
				final int add_temp_x=next_xyc[i][0];
				final int add_temp_y=next_xyc[i][1];
				final int add_temp_c=next_xyc[i][2];
				
				Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.fadein);
				im_game_table[next_xyc[i][0]*10+next_xyc[i][1]].startAnimation(anim_in);
				
				// Only the first ball starts a sound. The player is released after the last fade.
				if(i==0 && flag_sound){
					// The player started here is released by the listener of the last ball, after
					// that ball's work is done.
					mPlayer = MediaPlayer.create(this, R.raw.appear);
			    	AudioManager audio;
					audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
			    	mPlayer.setVolume(gain(audio), gain(audio));
			        mPlayer.start();
				}
				
				AnimationListener animationListener_preview=new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						
						balls_appeared++;
						
						// The ball joins the static layer only when its fade ends, and its
						// temporary view is taken out of display.
						Static_table_add_bitmap(add_temp_x, add_temp_y, add_temp_c);
						im_game_table[number].setVisibility(View.GONE);
				   		
				   		// When the last ball of this batch has faded in, the new balls themselves
				   		// may complete a shape, so the mode's deletion pass runs before the next
				   		// preview is drawn.
				   		if(balls_appeared==balls_to_appear){ //all new balls have appeared
				   			
				   			switch(type_of_game){
				   	   	    case 1:
				   	   	    case 3:	   
				   	   	    	Delete_Balls_Lines();	
				   	   	    	break;
				   	   	    case 2:
				   	   	    case 4:
				   	   	    	Delete_Balls_Blocks_From(8);	
			   	   	    		break;	   					
				   	   	    case 5:	   					
				   	   	    	Delete_Squares();	
			   	   	    		break;
				   	   	    }
				   			
				   			// The following turn's preview is rolled only after the new balls are
				   			// down, so its free-cell picks see them.
				   			Next_Balls_Preview(NEXT_BALLS,NextBalls_left,NextBalls_top);
					
				   			if(flag_sound && mPlayer!=null){
				                mPlayer.reset();
				                mPlayer.release();
				                mPlayer=null;							
							}

				   		}
				   		
				   		// Touches are unlocked as each fade ends, not only at the last one.
				   		flag_wait_anim=false;
					}
				};
				

				anim_in.setAnimationListener(animationListener_preview);
	
			}
		
 			// Counted once for the whole batch, right after the cells were filled in matr.
 			quantity=quantity+count;
 			SQL_save_quantity();
		}
		else{ //balls were removed, no new balls this turn
			// Nothing is placed, so touches are unlocked here.
			flag_wait_anim=false;
		}
 			
		myDbHelper.close();
		myDb.close();
		
		
		return false;
	}	
	
		/**
		 * Finds every run of five or more equal balls in four directions, removes them from matr,
		 * autosave and the static layer with a fade-out each, then updates combo, score and
		 * flag_turn and ends the game when the board counts as full. Runs longer than five are
		 * caught by overlapping five-cell windows, and crossing lines share cells, so each ball is
		 * counted once in s. It opens its own database and closes it at the end.
		 */
		private boolean Delete_Balls_Lines(){
		myDbHelper = new DataBaseHelper(this);
		myDb = myDbHelper.getWritableDatabase();

		for(int i=1; i<=9; i++){ //Cleaning
			for(int j=1; j<=9; j++){
				DelSq[i][j]=0;						
			}
		}
		
		// The first index is the column and the second the row, so varying j checks a vertical
		// run; windows start at rows 1..5 so j+4 stays within 9. A column of six equal balls in
		// rows 2..7 matches windows at 2 and 3, marking all six.
		for(int i=1; i<=9; i++){ //Vertical line
			for(int j=1; j<=5; j++){
				if(matr[i][j]!=0 && matr[i][j]==matr[i][j+1] && matr[i][j]==matr[i][j+2] && matr[i][j]==matr[i][j+3] && matr[i][j]==matr[i][j+4]){
					DelSq[i][j]=1;
					DelSq[i][j+1]=1;
					DelSq[i][j+2]=1;
					DelSq[i][j+3]=1;
					DelSq[i][j+4]=1;
				}
 			}
		}
		
		for(int i=1; i<=5; i++){ //Horizontal line
			for(int j=1; j<=9; j++){
				if(matr[i][j]!=0 && matr[i][j]==matr[i+1][j] && matr[i][j]==matr[i+2][j] && matr[i][j]==matr[i+3][j] && matr[i][j]==matr[i+4][j]){
					DelSq[i][j]=1;
					DelSq[i+1][j]=1;
					DelSq[i+2][j]=1;
					DelSq[i+3][j]=1;
					DelSq[i+4][j]=1;
				}
			}
		}
		
		// Both indices rise together for one diagonal; the next loop starts from columns 5..9 and
		// moves left as the row rises, the other diagonal.
		for(int i=1; i<=5; i++){ //Diagonal line down to up
			for(int j=1; j<=5; j++){
				if(matr[i][j]!=0 && matr[i][j]==matr[i+1][j+1] && matr[i][j]==matr[i+2][j+2] && matr[i][j]==matr[i+3][j+3] && matr[i][j]==matr[i+4][j+4]){
					DelSq[i][j]=1;
					DelSq[i+1][j+1]=1;
					DelSq[i+2][j+2]=1;
					DelSq[i+3][j+3]=1;
					DelSq[i+4][j+4]=1;
				}
			}
		}		
		
		for(int i=5; i<=9; i++){ //Diagonal line up to down
			for(int j=1; j<=5; j++){
				if(matr[i][j]!=0 && matr[i][j]==matr[i-1][j+1] && matr[i][j]==matr[i-2][j+2] && matr[i][j]==matr[i-3][j+3] && matr[i][j]==matr[i-4][j+4]){
					DelSq[i][j]=1;
					DelSq[i-1][j+1]=1;
					DelSq[i-2][j+2]=1;
					DelSq[i-3][j+3]=1;
					DelSq[i-4][j+4]=1;
				}
			}
		}	


		
		int s=0;
		s_temp=0;

		for(int i=1; i<=9; i++){
			for(int j=1; j<=9; j++){
				if(DelSq[i][j]==1){
					s=s+1;

					// The static layer is cleared at once; the ball's look now comes from the
					// fading overlay built just below.
					Static_table_delete_bitmap(i,j,1);
					
					RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
					
					int X_ball = X_table+XY_tile*i-XY_tile+1;
					int Y_ball = Y_table+XY_tile*j-XY_tile+1;
					
					// The overlay copies the ball bitmap so it fades on its own, apart from the
					// static layer.
					Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[i][j]].getWidth(), layer_ball[matr[i][j]].getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
					canvas_game_table.drawBitmap(layer_ball[matr[i][j]], 0, 0, null);
					lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
					im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);

					layout.addView(im_ball_fadeout_anim, lParams_game_table);
					
					//ADD FADEOUT ANIMATION ************************************************************************************************					
			   		Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);
			   					   		

					
					// Only the first removed ball starts the disappear sound, so a line of five
					// plays it once.
					if(s==1 && flag_sound){
						if(mPlayer!=null){
							mPlayer.release();
						}
						mPlayer = MediaPlayer.create(this, R.raw.disappear);
						AudioManager audio;
						audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
						mPlayer.setVolume(gain(audio), gain(audio));
				        mPlayer.start();
				        s_temp=s;
					}
					
					anim_ball_fadeout.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
				
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {	
							
							im_ball_fadeout_anim.setVisibility(View.GONE);
							
							// Each fade end tries to release the player, so the sound stops at the
							// first end; later ends find it null.
							if(flag_sound && mPlayer!=null){
				                mPlayer.reset();
				                mPlayer.release();
				                mPlayer=null;							
							}
							 
							
						}
					});
					
					// matr is cleared only after the overlay is built, because the overlay bitmap
					// is chosen by matr[i][j].
					matr[i][j]=0; 
					quantity--;
					SQL_save_matr(i,j,matr[i][j]);
					SQL_save_quantity();


				}
			}
		}
		
		
		//UPDATING TURN TEXTUAL SCORE
			
			if(s>0){
				combo++;
				SQL_save_combo();
				
				// s-(s-5) is 5, so the gain is (5 + 3*(s-5)^2) * combo. A line of five on a first
				// clearing move gives 5, a second clearing move in a row gives 10, and two lines
				// crossing in one ball, s = 9, give 53 at combo 1.
				score+=(s-(s-5)+(s-5)*(s-5)*3)*combo;
				SQL_save_score();
				score_delta=(s-(s-5)+(s-5)*(s-5)*3)*combo;
				// The gain and combo overlay are drawn in the full build, in mode 1 of the free
				// build, and in the other free modes only while the score is at most 100.
				if(PACKAGE_NAME.equals("com.mirario.games.amusinglines") || type_of_game==1 || (score<=100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree"))){
					TurnScoreDelta(0,0);
					ComboExtra();
				}
				
			}
			else{
				combo=0;
				SQL_save_combo();
				score_delta=0;				
			}
			
			// Emptying the board is worth a flat 100 more.
			if(quantity==0){
				score+=100;
				SQL_save_score();				
			}
			
			TurnScore(TurnScore_left,TurnScore_top);
		
			// A move that removed nothing ends the turn so new balls come; a clearing move gives
			// another move without new balls unless the board is now empty.
			if(s==0){
				flag_turn=true;
			}
			else{
				flag_turn=false;
			}
			
			if(quantity==0){
				flag_turn=true;
			}
		
		
		// Read again before the free-build checks that follow.
		PACKAGE_NAME = getApplicationContext().getPackageName();
			
		// In the free build every mode but 1 ends once the score passes 100, by marking the board
		// as full.
		if(type_of_game != 1 && score>100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
			quantity=81;
		}
		
		
		//HERE WE FINISH THE GAME!
		if(quantity==81){
			// Game over turns autosave off, so the next onCreate starts a new game.
			ContentValues values_auto = new ContentValues();
			String where="ind='autosave'";
			values_auto.put("value", 0);
			myDb.update("autosave",values_auto,where,null);
			
			
			ImageView view = (ImageView) findViewById(1200);
			Drawable d = view.getDrawable();
			// A blank bitmap the size of the sign layer, the table width by its height plus two
			// tiles, replaces whatever overlay was shown there.
			Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			
			// The settled balls are dimmed to a quarter of their opacity under the game-over
			// image.
			im_static_table.setAlpha(0.25f);

			Bitmap layer_ball;
			if(type_of_game != 1 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
				layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover_free);
			}
			else{
				layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);
			}
			// The image is centred on the board horizontally; since the sign layer starts one tile
			// above the board, a vertical centre at 4.5 tiles lies one tile above the board's
			// centre.
			canvas.drawBitmap(layer_ball, (int)(1+XY_tile*4.5-layer_ball.getWidth()/2), (int)(1+XY_tile*4.5-layer_ball.getHeight()/2), null);
			im_static_table_sign.setVisibility(View.VISIBLE);
			im_static_table_sign.setImageBitmap(bitmap);
			
			layer_ball.recycle();
			

			
			if(PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
				// In the free build, tapping the game-over sign restarts the activity with the
				// same intent in mode 1, and in other modes opens a view intent for the full
				// package.
				im_static_table_sign.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(type_of_game==1){
							Intent intent = getIntent();
			                finish();
			                startActivity(intent);
						}
						else{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=com.mirario.games.amusinglines"));
							startActivity(intent);
						}
						
					}
				});

				
				
				// The mode's best row is raised only when the score beats it; this write sits
				// inside the free-build branch.
				if(type_of_game==1 && score>best){
					
					ContentValues cv = new ContentValues();
					cv.put("score", score);
					String where1="type_of_game=?";
					String[] whereArgs= {type_of_game+""};
					myDb.update("scores", cv, where1, whereArgs);	
				}
			}
		}

			myDbHelper.close();
			myDb.close();

			
		
		return false;
		}
		
		/**
		 * Removes every group of at least number_balls same-coloured balls joined by edges, using
		 * a wave fill from each ball over cells of its colour, then scores and ends the game as
		 * Delete_Balls_Lines does. A group is measured again from each of its balls, which gives
		 * the same size and marks the same cells each time. It opens and closes its own database.
		 */
		private boolean Delete_Balls_Blocks_From(int number_balls){
			myDbHelper = new DataBaseHelper(this);
			myDb = myDbHelper.getWritableDatabase();

			int k,l,i,j;
			// Two cells larger than the board in each direction; the border rows and columns 0 and
			// 10 stay 0, and the fill checks the index before entering them.
			int[][] m_OF=new int [11][11];

			for(i=0; i<=10; i++){ //Clearing the field array including its border
				for(j=0; j<=10; j++){
					m_OF[i][j]=0;
				}
			}	

			for(i=1; i<=9; i++){ //Clearing the array of balls to delete
				for(j=1; j<=9; j++){
					DelSq[i][j]=0;
				}
			}	
			
			
			// Every ball on the board starts its own fill, including balls already marked from an
			// earlier start.
			for(k=1; k<=9; k++){ //going through the field
				for(l=1; l<=9; l++){
					if(matr[k][l]!=0){ 
					
					
				// Every cell of another colour, empty ones included, blocks the wave as -1; cells
				// of this ball's colour are 0, open.
				for(i=1; i<=9; i++){ //0 for the cells of the same colour, -1 for all other cells
					for(j=1; j<=9; j++){	
						if(matr[i][j]!=matr[k][l])
								m_OF[i][j]=-1;
						else m_OF[i][j]=0;
					}
				}	
				
				
				
				// Cells reached at step t get t+1, so each value is the distance from the start
				// plus 1 along same-coloured cells.
				int t=1;
				m_OF[k][l]=1; //the starting ball
				
				//wave over the connected cells of the same colour
				while(true){
					
					for(i=1; i<=9; i++){
						for(j=1; j<=9; j++){
							
							if(m_OF[i][j]==t){
								
								// A neighbour is entered only while still 0 and not on border row
								// or column 0 or 10; cells of other colours hold -1 and are never
								// entered.
								if(m_OF[i-1][j]==0 && i-1!=0) {
									m_OF[i-1][j]=t+1;
								}
								if(m_OF[i+1][j]==0 && i+1!=10) {
									m_OF[i+1][j]=t+1;
								}
								if(m_OF[i][j-1]==0 && j-1!=0) {
									m_OF[i][j-1]=t+1;
								}
								if(m_OF[i][j+1]==0 && j+1!=10) {
									m_OF[i][j+1]=t+1;
								}
								
							}
						}
					}
					t=t+1;
					// The wave stops after 81 steps, the board's cell count, so every open cell
					// joined to the start has been reached. Any cell holding 1 or more is in the
					// group: with eight connected balls of one colour, s is 8 and all eight are
					// marked when number_balls is 8.
					if(t>81) {
						
						int s=0;
							for(i=1; i<=9; i++){ //Counting the cells of the block
								for(j=1; j<=9; j++){
									if(m_OF[i][j]>=1) s=s+1;
								}
							}	
							
						if(s>=number_balls){
							for(i=1; i<=9; i++){
								for(j=1; j<=9; j++){
									if(m_OF[i][j]>=1) DelSq[i][j]=1;
								}
							}
						}
						break;
					}
				
				}

					}
				}
			}

			int s=0;
			s_temp=0;

			for(i=1; i<=9; i++){
				for(j=1; j<=9; j++){
					if(DelSq[i][j]==1){
						s=s+1;
						
						Static_table_delete_bitmap(i,j,1);
						
						RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
						
						int X_ball = X_table+XY_tile*i-XY_tile+1;
						int Y_ball = Y_table+XY_tile*j-XY_tile+1;
						
						Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[i][j]].getWidth(), layer_ball[matr[i][j]].getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
						canvas_game_table.drawBitmap(layer_ball[matr[i][j]], 0, 0, null);
						lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
						im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);

						layout.addView(im_ball_fadeout_anim, lParams_game_table);
						
						//ADD FADEOUT ANIMATION ************************************************************************************************					
				   		Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
				   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);
				   		

						if(s==1 && flag_sound){
							if(mPlayer!=null){
								mPlayer.release();
							}
							mPlayer = MediaPlayer.create(this, R.raw.disappear);
							AudioManager audio;
							audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							mPlayer.setVolume(gain(audio), gain(audio));
					        mPlayer.start();
					        s_temp=s;
						}
						
						anim_ball_fadeout.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation arg0) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation arg0) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation arg0) {						
				       
								im_ball_fadeout_anim.setVisibility(View.GONE);
								
								if(flag_sound && mPlayer!=null){
					                mPlayer.reset();
					                mPlayer.release();
					                mPlayer=null;							
								}							
								
							}

							
						});
						
						
						matr[i][j]=0; 
						quantity--;
						SQL_save_matr(i,j,matr[i][j]);
						SQL_save_quantity();
						
	
					}
				}
			}
			
			//Saving combo 
				if(s>0){
					combo++;
					SQL_save_combo();
					
					// Gain is (8 + 3*(s-8)^2) * combo: a block of 8 gives 8 and a block of 10
					// gives 8 + 12 = 20 at combo 1.
					score+=(s-(s-8)+(s-8)*(s-8)*3)*combo;
					SQL_save_score();
					score_delta=(s-(s-8)+(s-8)*(s-8)*3)*combo;
					// Unlike the lines pass there is no mode 1 case here, since this pass runs
					// only in modes 2 and 4.
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglines") || (score<=100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree"))){
						TurnScoreDelta(0,0);
						ComboExtra();
					}
					
					
				}
				else{
					combo=0;
									
					SQL_save_combo();
					score_delta=0;
				}
				
				if(quantity==0){
					score+=100;
					SQL_save_score();
				}
				
				TurnScore(TurnScore_left,TurnScore_top);
			
				if(s==0){
					flag_turn=true;
				}
				else{
					flag_turn=false;
				}
				
				if(quantity==0){
					flag_turn=true;
				}
				
				
				PACKAGE_NAME = getApplicationContext().getPackageName();
				
				// Free-build cap: more than 100 points ends the game in every mode that reaches
				// this method.
				if(score>100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
					quantity=81;
				}
				
				
				//HERE WE FINISH THE GAME!
				if(quantity==81){
					ContentValues values_auto = new ContentValues();
					String where="ind='autosave'";
					values_auto.put("value", 0);
					myDb.update("autosave",values_auto,where,null);
					
					
					ImageView view = (ImageView) findViewById(1200);
					Drawable d = view.getDrawable();
					Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					im_static_table.setAlpha(0.25f);
					
					Bitmap layer_ball;
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
						layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover_free);
					}
					else{
						layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);
					}
					canvas.drawBitmap(layer_ball, (int)(1+XY_tile*4.5-layer_ball.getWidth()/2), (int)(1+XY_tile*4.5-layer_ball.getHeight()/2), null);
					im_static_table_sign.setVisibility(View.VISIBLE);
					im_static_table_sign.setImageBitmap(bitmap);
					layer_ball.recycle();

					
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
						
						im_static_table_sign.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.mirario.games.amusinglines"));
								startActivity(intent);
								
							}
						});

						
						
						if(type_of_game==1 && score>best){
							
							ContentValues cv = new ContentValues();
							cv.put("score", score);
							String where1="type_of_game=?";
							myDb.update("scores", cv, where1, new String[]{type_of_game+""});	
						}
					}
				}
			myDbHelper.close();
			myDb.close();

		
			return false;
		}

		/**
		 * Removes every two-by-two square of one colour, then scores and ends the game like the
		 * other deletion passes. Overlapping squares share cells, so a 2x3 block of one colour
		 * marks six cells, each counted once.
		 */
		private boolean Delete_Squares(){
			myDbHelper = new DataBaseHelper(this);
			myDb = myDbHelper.getWritableDatabase();

			int i,j;

			for(i=1; i<=9; i++){ //Cleaning
				for(j=1; j<=9; j++){
					DelSq[i][j]=0;						
				}
			}
			
			
			// Squares start at columns and rows 1..8 so i+1 and j+1 stay on the board.
			for(i=1; i<=8; i++){ //2x2 squares
				for(j=1; j<=8; j++){  
					if(matr[i][j]!=0 && matr[i][j]==matr[i+1][j] && matr[i][j]==matr[i][j+1] && matr[i][j]==matr[i+1][j+1]){
						DelSq[i][j]=1;
						DelSq[i+1][j]=1;
						DelSq[i][j+1]=1;
						DelSq[i+1][j+1]=1;
					}  		     		     		     			
				}
			}
			
			int s=0;
			s_temp=0;

		    
				for(i=1; i<=9; i++){
					for(j=1; j<=9; j++){
						if(DelSq[i][j]==1){
							s=s+1;
							
							Static_table_delete_bitmap(i,j,1);
							
							RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
							final ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
							
							int X_ball = X_table+XY_tile*i-XY_tile+1;
							int Y_ball = Y_table+XY_tile*j-XY_tile+1;
							
							// The fading copy here is one full tile in size with the ball drawn at
							// its corner.
							Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(XY_tile, XY_tile, Bitmap.Config.ARGB_8888);
							Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
							canvas_game_table.drawBitmap(layer_ball[matr[i][j]], 0, 0, null);
							lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
							im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);
	
							layout.addView(im_ball_fadeout_anim, lParams_game_table);
							

							//ADD FADEOUT ANIMATION ************************************************************************************************		
					   		Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
					   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);
					
							
							if(s==1 && flag_sound){
								if(mPlayer!=null){
									mPlayer.release();
								}
								mPlayer = MediaPlayer.create(this, R.raw.disappear);
								AudioManager audio;
								audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
								mPlayer.setVolume(gain(audio), gain(audio));
						        mPlayer.start();
						        s_temp=s;
							}
							
							anim_ball_fadeout.setAnimationListener(new AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation arg0) {
									
								}
								
								@Override
								public void onAnimationRepeat(Animation arg0) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation arg0) {						
					       
									im_ball_fadeout_anim.setVisibility(View.GONE);
									im_ball_fadeout_anim.destroyDrawingCache();
									
									if(flag_sound && mPlayer!=null){
						                mPlayer.reset();
						                mPlayer.release();
						                mPlayer=null;							
									}
									
								}
							});
							
							
							matr[i][j]=0; 
							quantity--;
							SQL_save_matr(i,j,matr[i][j]);
							SQL_save_quantity();
							
		
						}
					}
				}
			
			//Saving combo 
				if(s>0){
					combo++;					
					SQL_save_combo();
					
					// Gain is (4 + 3*(s-4)^2) * combo: one square gives 4 and a 2x3 block with s =
					// 6 gives 16 at combo 1.
					score+=(s-(s-4)+(s-4)*(s-4)*3)*combo;
					SQL_save_score();
					score_delta=(s-(s-4)+(s-4)*(s-4)*3)*combo;
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglines") || (score<=100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree"))){
						TurnScoreDelta(0,0);
						ComboExtra();
					}
					
				}
				else{
					combo=0;					
					SQL_save_combo();
					score_delta=0;
				}
				
				if(quantity==0){
					score+=100;
					SQL_save_score();
				}
				
				TurnScore(TurnScore_left,TurnScore_top);
			
				if(s==0){
					flag_turn=true;
				}
				else{
					flag_turn=false;
				}
				
				if(quantity==0){
					flag_turn=true;
				}
				
				
				PACKAGE_NAME = getApplicationContext().getPackageName();
				
				if(score>100 && PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
					quantity=81;
				}
				
				
				//HERE WE FINISH THE GAME!
				if(quantity==81){
					ContentValues values_auto = new ContentValues();
					String where="ind='autosave'";
					values_auto.put("value", 0);
					myDb.update("autosave",values_auto,where,null);
					
					
					ImageView view = (ImageView) findViewById(1200);
					Drawable d = view.getDrawable();
					Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					im_static_table.setAlpha(0.25f);
					
					Bitmap layer_ball;
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
						layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover_free);
					}
					else{
						layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);
					}
					canvas.drawBitmap(layer_ball, (int)(1+XY_tile*4.5-layer_ball.getWidth()/2), (int)(1+XY_tile*4.5-layer_ball.getHeight()/2), null);
					im_static_table_sign.setVisibility(View.VISIBLE);
					im_static_table_sign.setImageBitmap(bitmap);
					layer_ball.recycle();
								
					
					if(PACKAGE_NAME.equals("com.mirario.games.amusinglinesfree")){
					
						im_static_table_sign.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.mirario.games.amusinglines"));
								startActivity(intent);
								
							}
						});

						
						
						if(type_of_game==1 && score>best){
							
							ContentValues cv = new ContentValues();
							cv.put("score", score);
							String where1="type_of_game=?";
							String[] whereArgs= {type_of_game+""};
							myDb.update("scores", cv, where1, whereArgs);	
						}
					}
				}
			
				myDbHelper.close();
				myDb.close();

			
				return false;
			}
	
	/**
	 * Writes one cell under its two-digit key, so (4, 9) goes to row 49. It uses myDb as it
	 * stands, so it must be called while the caller's database is open; the same holds for the
	 * other SQL_save methods.
	 */
	private boolean SQL_save_matr(int x, int y, int color){
		ContentValues values_new = new ContentValues();
		String where="ind=?";
		values_new.put("value", color);
		myDb.update("autosave",values_new,where,new String[]{x+""+y});
		return false;
	}
	
	/**
	 * quantity, score and combo each live in their own autosave row keyed by name.
	 */
	private boolean SQL_save_quantity(){
		ContentValues values_cell = new ContentValues();
		String where="ind=?";
		values_cell.put("value", quantity);
		myDb.update("autosave",values_cell,where,new String[]{"quantity"});
		return false;
	}
	
	private boolean SQL_save_score(){
		ContentValues values_cell = new ContentValues();
		String where="ind=?";
		values_cell.put("value", score);
		myDb.update("autosave",values_cell,where,new String[]{"score"});
		return false;
	}
	
	private boolean SQL_save_combo(){
		ContentValues values_cell = new ContentValues();
		String where="ind=?";
		values_cell.put("value", combo);
		myDb.update("autosave",values_cell,where,new String[]{"combo"});
		return false;
	}
	
	/**
	 * Draws the combo image on the sign layer for a combo of 2 or more, on top of what
	 * TurnScoreDelta just drew there. combo 2 uses the first combo drawable and combo 3 the next
	 * one.
	 */
	private boolean ComboExtra(){
		
		if(combo>1){
		
			ImageView view = (ImageView) findViewById(1200);
			Drawable d = view.getDrawable();
			Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The current sign drawable is copied first, so the score gain drawn before stays
			// visible.
			d.draw(canvas);
			
			Bitmap layer_ball;
			layer_ball = BitmapFactory.decodeResource(getResources(), ID_FIRST_COMBO+combo-2);
			// Edge columns are pulled in by one so the wider combo image is not cut off at the
			// board's sides.
			if(X_combo==1) X_combo=2;
			if(X_combo==9) X_combo=8;
			// Centred on the touched column; vertically its centre is 1.1 image heights above the
			// touched cell's centre, which in sign coordinates is XY_tile*Y_combo + XY_tile/2 + 1
			// because the layer starts one tile higher.
			canvas.drawBitmap(layer_ball, 1+XY_tile/2+XY_tile*(X_combo-1)-layer_ball.getWidth()/2, (int)(1+XY_tile/2+XY_tile*(Y_combo)-layer_ball.getHeight()/2-layer_ball.getHeight()*1.1), null);
			im_static_table_sign.setImageBitmap(bitmap);
			
			layer_ball.recycle();
			
		}
		return false;
	}

	/**
	 * Redraws the score as a row of digit images centred on left. A first pass only sums the digit
	 * widths so the new row can be placed at left minus half that width; a second pass adds the
	 * digit views. Places run from 10000 down to 1.
	 */
	private boolean TurnScore(int left, int top){
		int k=10000;
		LinearLayout linearLayout = (LinearLayout)findViewById(1001);
		linearLayout.removeAllViews();
		
		Bitmap layers=null;
		int score_temp=score;
		int temp_w=0;
		
		do{
		     //leading zeros are skipped
		     if(!(Math.floor(score_temp/k)==0&&k!=1&&score_temp==score)){	    	
				BitmapFactory.Options o = new BitmapFactory.Options();
			 	o.inSampleSize = 1;		    	
				// Digit images are reached by offset from ID_FIRST_DIGIT; for scores below 100000
				// the offset is 0..9.
				layers = BitmapFactory.decodeResource(this.getResources(), ID_FIRST_DIGIT+(int)Math.floor(score_temp/k), o);
				temp_w=temp_w+layers.getWidth();
		     }
			
			score_temp=score_temp-(int)Math.floor(score_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		
		k=10000;
		// The old row is removed and a new one with the same id added, so later findViewById(1001)
		// calls get the current row.
		layout.removeView(linearLayout);
		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setId(1001);	
		lParams_select.setMargins(left-temp_w/2, top, 0, 0);
		layout.addView(linearLayout1, lParams_select);
		score_temp=score;
		
		
		do{
		     if(!(Math.floor(score_temp/k)==0&&k!=1&&score_temp==score)){
				ImageView im_chord_score = new ImageView(this.getBaseContext());
				BitmapFactory.Options o = new BitmapFactory.Options();
			 	o.inSampleSize = 1;		    	
				layers = BitmapFactory.decodeResource(this.getResources(), ID_FIRST_DIGIT+(int)Math.floor(score_temp/k), o); 
				Bitmap drawnBitmap1 = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(drawnBitmap1);
				canvas1.drawBitmap(layers, 0, 0, null);	
				
				im_chord_score.setImageBitmap(drawnBitmap1);
				linearLayout1.addView(im_chord_score);
				
				im_chord_score.destroyDrawingCache();
		     }
			score_temp=score_temp-(int)Math.floor(score_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		layers.recycle();
		
		return false;
	}
	
	/**
	 * Same two-pass digit drawing as TurnScore, applied to best and the row with id 1003.
	 */
	private boolean TurnBest(int left, int top){
		int k=10000;
		LinearLayout linearLayout = (LinearLayout)findViewById(1003);
		linearLayout.removeAllViews();

		int best_temp=best;
		int temp_w=0;
		Bitmap layers;
		do{
		     //leading zeros are skipped
		     if(!(Math.floor(best_temp/k)==0&&k!=1&&best_temp==best)){	    	
				BitmapFactory.Options o = new BitmapFactory.Options();
			 	o.inSampleSize = 1;		    	
				layers = BitmapFactory.decodeResource(this.getResources(), ID_FIRST_DIGIT+(int)Math.floor(best_temp/k), o);
				temp_w=temp_w+layers.getWidth();
				layers.recycle();
				}
			
			best_temp=best_temp-(int)Math.floor(best_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		
		k=10000;
		layout.removeView(linearLayout);
		RelativeLayout.LayoutParams lParams_select = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setId(1003);	
		lParams_select.setMargins(left-temp_w/2, top, 0, 0);
		layout.addView(linearLayout1, lParams_select);
		best_temp=best;
		

		
		do{
		     if(!(Math.floor(best_temp/k)==0&&k!=1&&best_temp==best)){	    	
				ImageView im_chord11 = new ImageView(this.getBaseContext());
				BitmapFactory.Options o = new BitmapFactory.Options();
			 	o.inSampleSize = 1;		    	
				layers = BitmapFactory.decodeResource(this.getResources(), ID_FIRST_DIGIT+(int)Math.floor(best_temp/k), o); 
				Bitmap drawnBitmap1 = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(drawnBitmap1);
				canvas1.drawBitmap(layers, 0, 0, null);	
				layers.recycle();
				
				im_chord11.setImageBitmap(drawnBitmap1);
				linearLayout1.addView(im_chord11);
				
		     }
			best_temp=best_temp-(int)Math.floor(best_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		return false;
	}
	
	/**
	 * Draws a plus sign and the digits of score_delta, centred on the touched cell in the sign
	 * layer, then fades the layer out. It starts from a blank bitmap, so any earlier overlay on
	 * that layer is dropped. The width pass mirrors TurnScore with the plus image's width added to
	 * the total.
	 */
	private boolean TurnScoreDelta(int left, int top){
		int k=10000;
	
		ImageView view = (ImageView) findViewById(1200);
		Drawable d = view.getDrawable();
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		
		
		int score_temp=score_delta;
		int temp_w=0;
		Bitmap layers;

		BitmapFactory.Options o = new BitmapFactory.Options();
	 	o.inSampleSize = 1;	
		
		layers = BitmapFactory.decodeResource(this.getResources(), R.drawable.d_w_plus, o);
		temp_w=temp_w+layers.getWidth();
		layers.recycle();
		
		do{
		     //leading zeros are skipped
		     if(!(Math.floor(score_temp/k)==0&&k!=1&&score_temp==score_delta)){	    	
		    	 	
				layers = BitmapFactory.decodeResource(this.getResources(), ID_FIRST_DIGIT+(int)Math.floor(score_temp/k), o);
				temp_w=temp_w+layers.getWidth();
				layers.recycle();
				}
			
			score_temp=score_temp-(int)Math.floor(score_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		k=10000;
	
		int temp_w2=0;
			
		Bitmap layer_ball;
		layer_ball = BitmapFactory.decodeResource(getResources(), R.drawable.d_w_plus, o);
		// Each image goes at the touched cell's centre minus half the total width plus what has
		// been drawn so far (temp_w2), keeping the group centred. Its vertical centre is the
		// touched cell's centre, XY_tile*Y_combo + XY_tile/2 + 1 in sign coordinates.
		canvas.drawBitmap(layer_ball, 1+XY_tile/2+XY_tile*(X_combo-1)-temp_w/2+temp_w2, 1+XY_tile/2+XY_tile*(Y_combo)-layer_ball.getHeight()/2, null);
		im_static_table_sign.setImageBitmap(bitmap);
		temp_w2=temp_w2+layer_ball.getWidth();
		
		score_temp=score_delta;
		do{
		     if(!(Math.floor(score_temp/k)==0&&k!=1&&score_temp==score_delta)){
		    	 layer_ball = BitmapFactory.decodeResource(getResources(), ID_FIRST_DIGIT+(int)Math.floor(score_temp/k), o);
		    		canvas.drawBitmap(layer_ball, 1+XY_tile/2+XY_tile*(X_combo-1)-temp_w/2+temp_w2, 1+XY_tile/2+XY_tile*(Y_combo)-layer_ball.getHeight()/2, null);
					im_static_table_sign.setImageBitmap(bitmap);
					temp_w2=temp_w2+layer_ball.getWidth();
		     }
			score_temp=score_temp-(int)Math.floor(score_temp/k)*k;
			k=k/10;
		} while (k>=1);
		
		layer_ball.recycle();
		Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout_combo);
		im_static_table_sign.setVisibility(View.VISIBLE);
   		im_static_table_sign.startAnimation(anim_ball_fadeout);
   		
		anim_ball_fadeout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The sign ends GONE after each delta; the next delta and the game-over branch
				// set it VISIBLE again.
				im_static_table_sign.setVisibility(View.GONE);
				im_static_table_sign.destroyDrawingCache();
			}
		});
		
		return false;
	}
	
	/**
	 * Copies the static layer's current image into a new bitmap, draws one ball at the tile's
	 * offset and sets the result back, so the layer keeps every settled ball. Tile (1, 1) is drawn
	 * at (1, 1) and tile (2, 1) at (XY_tile + 1, 1).
	 */
	private boolean Static_table_add_bitmap(int x, int y, int color){
		ImageView view = (ImageView) findViewById(1000);
		Drawable d=view.getDrawable();
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		d.draw(canvas);
		int X_ball = XY_tile*x-XY_tile+1;
		int Y_ball = XY_tile*y-XY_tile+1;
		canvas.drawBitmap(layer_ball[color], X_ball, Y_ball, null);
		
		im_static_table.setImageBitmap(bitmap);
		im_static_table.destroyDrawingCache();

		return false;
		
	}
	
	/**
	 * Clears the area of layer_ball[color] at the tile with the CLEAR transfer mode, leaving
	 * transparent pixels that show the table below. Callers pass colour 1, so the cleared area is
	 * that bitmap's size.
	 */
	private boolean Static_table_delete_bitmap(int x, int y, int color){
		ImageView view = (ImageView) findViewById(1000);
		Drawable d=view.getDrawable();
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		d.draw(canvas);			
		Paint p = new Paint();	
		int X_ball = XY_tile*x-XY_tile+1;
		int Y_ball = XY_tile*y-XY_tile+1;
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawBitmap(layer_ball[color], X_ball, Y_ball, p);

		im_static_table.setImageBitmap(bitmap);
		im_static_table.destroyDrawingCache();

		return false;
		
	}
	
	/**
	 * Adds a small ball of the given colour at the tile on the preview layer. The layer is emptied
	 * by setting a new blank bitmap when a selection is cancelled or a move starts.
	 */
	private boolean Static_table_add_preview(int x, int y, int color){
		ImageView view = (ImageView) findViewById(1100);
		Drawable d=view.getDrawable();
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		d.draw(canvas);
		int X_ball = XY_tile*x-XY_tile+1;
		int Y_ball = XY_tile*y-XY_tile+1;
		canvas.drawBitmap(layer_ball_small[color], X_ball, Y_ball, null);
		
		im_static_table_preview.setImageBitmap(bitmap);
		im_static_table_preview.destroyDrawingCache();

		return false;
		
	}

	//Flood fill from (x1,y1) over free cells; flag_way is set when (x2,y2) is reached
	private boolean Find_Way(int x1, int y1, int x2, int y2){
    	int i,j;
    	int[][] m_OF=new int [11][11];
		flag_way=false;
    	for(i=1; i<=9; i++){
			for(j=1; j<=9; j++){
				if(matr[i][j]!=0) {
					m_OF[i][j]=-1;			
				}
				else m_OF[i][j]=0;
			}
		}	
    	
    	// In modes 3 and 4 the target may hold a ball, since a move onto a ball merges; the target
    	// is opened so the fill can reach it.
    	if(type_of_game==3 || type_of_game==4){
    		m_OF[x2][y2]=0;
    	}
    	    	   	
    	int t=1;
    	// The start is marked even though it holds the selected ball.
    	m_OF[x1][y1]=1; 
    	
    	boolean flag_test;	
    	
    	// Each pass spreads 1 to every open neighbour of a cell holding 1, and cells later in scan
    	// order can be reached in the same pass. Because the start cell always holds 1, flag_test
    	// ends each pass false, so the loop stops once the target is marked or after 50 passes.
    	do{
    		flag_test=true;   		    		
			for(i=1; i<=9; i++){
				for(j=1; j<=9; j++){
					if(m_OF[i][j]==1){
    					if(m_OF[i-1][j]==0 && i-1!=0) {
    						m_OF[i-1][j]=1;
    					}
    					if(m_OF[i+1][j]==0 && i+1!=10) {
    						m_OF[i+1][j]=1;
    					}
    					if(m_OF[i][j-1]==0 && j-1!=0) {
    						m_OF[i][j-1]=1;
    					}
    					if(m_OF[i][j+1]==0 && j+1!=10) {
    						m_OF[i][j+1]=1;
    					}
						flag_test=false;
					}  			
				}  		     		
			}
			t=t+1;
    	} while (m_OF[x2][y2]==0 && t<=50 && !flag_test); 
    	
    	if(m_OF[x2][y2]!=0) flag_way=true;
    	else flag_way=false;
    	
		return false;
	}
    
    
    /**
     * Ball views made during play, indexed x*10+y; each is hidden when its fade ends.
     */
    final ImageView[] im_game_table = new ImageView[100];
	
    /**
     * Scratch bitmap for the ball view being built.
     */
    Bitmap drawnBitmap_game_table;
	
	/**
	 * Read from the env row sound in onCreate; every sound path checks it first.
	 */
	boolean flag_sound;

	
	/**
	 * Handles only ACTION_DOWN and only while flag_wait_anim is false. A touch on a ball selects
	 * it, cancels the selection, switches it, or in modes 3 and 4 merges the selected ball into
	 * it; a touch on an empty cell with a selection moves the ball if Find_Way reaches it. Moves
	 * update matr and autosave at once and finish in a fade-in listener, which runs the mode's
	 * deletion pass and then places new balls or unlocks touches. Always returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		if(!flag_wait_anim){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			//Initiation of touch coordinates
			int x = (int)event.getX();
			int y = (int)event.getY();

			//Initiation of table coordinates and size
			int[] posXY = new int[2];
			// The table's on-screen position is the origin, matching where im_table was drawn.
			im_table.getLocationOnScreen(posXY);
			int x_table=posXY[0];
			int y_table=posXY[1];
			
			// The test that follows accepts only points inside the nine tiles within the one-pixel
			// border, so touch_x and touch_y come out as 1..9.
			//Check whether our touch belong to tiles			
			if(x>=x_table+1 && y>=y_table+1 && x<XY_tile*9+x_table && y<XY_tile*9+y_table){
				// Pixel to tile: with the table at x 15 and 50-pixel tiles, a touch at x 120 gives
				// (120-15-1)/50 = 2, so tile 3.
				int touch_x = (int)Math.floor((x-x_table-1)/XY_tile)+1;
				int touch_y = (int)Math.floor((y-y_table-1)/XY_tile)+1;

				X_combo=touch_x;
				Y_combo=touch_y;
				
				// Touches on balls are ignored once the board counts as full.
				if(matr[touch_x][touch_y]!=0 && quantity!=81){//if we landed our finger on the ball
					if(!flag){ //no ball selected yet
						flag=true;
						xy[0]=touch_x;
						xy[1]=touch_y;
						xy[2]=matr[touch_x][touch_y];
						
						BitmapFactory.Options o = new BitmapFactory.Options();
					 	o.inSampleSize = 1;	
					 	
						RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						im_ball_anim = new ImageView(this.getBaseContext());
						
						int X_ball = X_table+XY_tile*touch_x-XY_tile+1;
						int Y_ball = Y_table+XY_tile*touch_y-XY_tile+1;
						
						Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[touch_x][touch_y]].getWidth(), layer_ball[matr[touch_x][touch_y]].getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
						canvas_game_table.drawBitmap(layer_ball[matr[touch_x][touch_y]], 0, 0, null);
						lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
						im_ball_anim.setImageBitmap(drawnBitmap_ball_anim);
						im_ball_anim.destroyDrawingCache();
						
						layout.addView(im_ball_anim, lParams_game_table);	
						//SELECTION ANIMATION ************************************************************************************************	
						Static_table_delete_bitmap(touch_x,touch_y,1);
						
						// The selected ball is cleared from the static layer so only the bouncing
						// copy shows; the listener below restarts the zoom at each end until
						// flag_stop_animation is set.
						anim_ball = AnimationUtils.loadAnimation(this, R.anim.ball_zoom);
						anim_ball.setRepeatCount(1);
						anim_ball.setRepeatMode(-1);
						im_ball_anim.startAnimation(anim_ball);
						
						if(flag_sound){
							mPlayer = MediaPlayer.create(this, R.raw.bounce);
							AudioManager audio;
							audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
					    	mPlayer.setVolume(gain(audio), gain(audio));
					        mPlayer.start();
						}
						// Cleared so the new bounce keeps looping; a later cancel, switch or move
						// sets it to end the loop.
						flag_stop_animation=false;
						anim_ball.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation arg0) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation arg0) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation arg0) {
								if(!flag_stop_animation){
									im_ball_anim.startAnimation(anim_ball);
								}
								
							}
						});
			
						
						if(type_of_game==3 || type_of_game==4){ //Preview of the colours the selected ball would produce
							// Every other ball the selected one can reach gets a small preview of
							// the colour a merge would give, looked up as
							// colortable[target-1][moved-1]; a ball of colour 2 moved onto colour
							// 1 shows 3.
							for(int i=1; i<=9; i++){
								for(int j=1; j<=9; j++){
									if(matr[i][j]!=0 && Math.abs(i-xy[0])+Math.abs(j-xy[1])!=0){  //every other ball
										Find_Way(xy[0],xy[1],i,j);
	
										if(flag_way){
											matrPreview[i][j]=1;
											//PAINT FILTERED BALL WITH SET OF COLORS TABLE
											Static_table_add_preview(i, j, colortable[matr[i][j]-1][matr[xy[0]][xy[1]]-1]);
											flag_way=false;
										}
									}									
								}
							}
						}
					}
					
					else{ //REFRESHING CHOSEN (OPTION - CANCELING)
						
						if(touch_x == xy[0] && touch_y == xy[1]){ //if we are going to delete the ball choice					
							if(flag_sound && mPlayer!=null){
				                mPlayer.reset();
				                mPlayer.release();
				                mPlayer=null;							
							}
							
							// The flag is set first so the end listener does not restart the zoom;
							// then the animation is cleared and the overlay hidden before the ball
							// is drawn back into the static layer.
							flag_stop_animation=true;
							im_ball_anim.clearAnimation();
							anim_ball.reset();
							im_ball_anim.setVisibility(View.GONE);
							
							Static_table_add_bitmap(xy[0],xy[1],matr[xy[0]][xy[1]]);

							if(type_of_game==3 || type_of_game==4){ //CLEANING
								
								BitmapFactory.Options o = new BitmapFactory.Options();
							 	o.inSampleSize = 1;			
								// Setting a new blank bitmap of the table's size is how the
								// preview layer is emptied.
								Bitmap layer_table = BitmapFactory.decodeResource(getResources(), R.drawable.table, o);
								Bitmap drawnBitmap_table = Bitmap.createBitmap(layer_table.getWidth(), layer_table.getHeight(), Bitmap.Config.ARGB_8888);
								
								im_static_table_preview.setImageBitmap(drawnBitmap_table);
								im_static_table_preview.destroyDrawingCache();	
								layer_table.recycle();
										
							}
							xy[0]=0;
							xy[1]=0;
							xy[2]=0;							
							flag=false;	
							
						}
						
						else{ //IF WE ARE CHOOSING ANOTHER BALL
							
							// In modes 1, 2 and 5, touching another ball moves the selection: the
							// old ball goes back into the static layer and the new one gets the
							// bouncing overlay.
							switch(type_of_game){
							case 1:
							case 2:
							case 5:
							{
								flag_stop_animation=true;
								im_ball_anim.clearAnimation();
								anim_ball.reset();
								im_ball_anim.setVisibility(View.GONE);	
								
								
								if(flag_sound){
									if(mPlayer!=null){
						                mPlayer.reset();
						                mPlayer.release();
						                mPlayer=null;						                
									}
									
									mPlayer = MediaPlayer.create(this, R.raw.bounce);
									AudioManager audio;
									audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							    	mPlayer.setVolume(gain(audio), gain(audio));
							        mPlayer.start();
								}
								
								Static_table_add_bitmap(xy[0],xy[1],matr[xy[0]][xy[1]]);
								xy[0]=touch_x;
								xy[1]=touch_y;
								xy[2]=matr[touch_x][touch_y];
								
								BitmapFactory.Options o = new BitmapFactory.Options();
							 	o.inSampleSize = 1;	
							 	
								RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								im_ball_anim = new ImageView(this.getBaseContext());
								
								int X_ball = X_table+XY_tile*touch_x-XY_tile+1;
								int Y_ball = Y_table+XY_tile*touch_y-XY_tile+1;
								
								Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[touch_x][touch_y]].getWidth(), layer_ball[matr[touch_x][touch_y]].getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
								canvas_game_table.drawBitmap(layer_ball[matr[touch_x][touch_y]], 0, 0, null);
								lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
								im_ball_anim.setImageBitmap(drawnBitmap_ball_anim);
								im_ball_anim.destroyDrawingCache();
								
								layout.addView(im_ball_anim, lParams_game_table);	
								
								anim_ball = AnimationUtils.loadAnimation(this, R.anim.ball_zoom);
								anim_ball.setRepeatCount(1);
								anim_ball.setRepeatMode(-1);
								im_ball_anim.startAnimation(anim_ball);
								flag_stop_animation=false;
								anim_ball.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation arg0) {
										if(!flag_stop_animation){
											im_ball_anim.startAnimation(anim_ball);
										}
										
									}
								});
								Static_table_delete_bitmap(touch_x,touch_y,1);
								break;
							}
							case 3:
							case 4:
								// In modes 3 and 4 a reachable ball is merged into: the selected
								// ball leaves its cell and the target takes the colortable colour,
								// so the board loses one ball. Without a path the touch does
								// nothing and the selection stays.
								Find_Way(xy[0], xy[1], touch_x, touch_y);
								
								if(flag_way){
									flag_wait_anim=true;
									myDbHelper = new DataBaseHelper(this);
									myDb = myDbHelper.getWritableDatabase();
									
									
									// Two balls become one, so the count drops by one before the
									// next balls are placed.
									quantity--;
									SQL_save_quantity();
									
									flag_stop_animation=true;
									im_ball_anim.clearAnimation();
									anim_ball.reset();
									im_ball_anim.setVisibility(View.GONE);
									
									BitmapFactory.Options o = new BitmapFactory.Options();
								 	o.inSampleSize = 1;			
									Bitmap layer_table = BitmapFactory.decodeResource(getResources(), R.drawable.table, o);
									Bitmap drawnBitmap_table = Bitmap.createBitmap(layer_table.getWidth(), layer_table.getHeight(), Bitmap.Config.ARGB_8888);
									im_static_table_preview.setImageBitmap(drawnBitmap_table);
									im_static_table_preview.destroyDrawingCache();
									layer_table.recycle();
									
									Static_table_add_bitmap(xy[0],xy[1],matr[xy[0]][xy[1]]);
									
									BitmapFactory.Options o1 = new BitmapFactory.Options();
								 	o1.inSampleSize = 1;

									RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
									final ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
									
									int X_ball = X_table+xy[0]*XY_tile-XY_tile+1;
									int Y_ball = Y_table+xy[1]*XY_tile-XY_tile+1;
									
									Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[xy[0]][xy[1]]].getWidth(), layer_ball[matr[xy[0]][xy[1]]].getHeight(), Bitmap.Config.ARGB_8888);
									Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
									canvas_game_table.drawBitmap(layer_ball[matr[xy[0]][xy[1]]], 0, 0, null);
									lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
									im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);
									im_ball_fadeout_anim.destroyDrawingCache();
									
									layout.addView(im_ball_fadeout_anim, lParams_game_table);
																		
									Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
							   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);	
							   		
									if(flag_sound){
										if(mPlayer!=null){
							                mPlayer.reset();
							                mPlayer.release();
							                mPlayer=null;							                
										}
										
										mPlayer = MediaPlayer.create(this, R.raw.move);
										AudioManager audio;
										audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
								    	mPlayer.setVolume(gain(audio), gain(audio));
								        mPlayer.start();
									}
							   		
									anim_ball_fadeout.setAnimationListener(new AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation arg0) {
											
										}
										
										@Override
										public void onAnimationRepeat(Animation arg0) {
											
										}
										
										@Override
										public void onAnimationEnd(Animation arg0) {			
											im_ball_fadeout_anim.setVisibility(View.GONE);
											if(flag_sound && mPlayer!=null){
								                mPlayer.reset();
								                mPlayer.release();
								                mPlayer=null;							
											}											
											
										}
									});
									
									
									Static_table_delete_bitmap(xy[0],xy[1],1);
									
									//2. ADD FLYING ANIMATION ************************************************************************************************
									
									BitmapFactory.Options o2 = new BitmapFactory.Options();
								 	o2.inSampleSize = 1;

									RelativeLayout.LayoutParams lParams_game_table1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
									ImageView im_ball_fadein_anim = new ImageView(this.getBaseContext());
									
									X_ball = X_table+XY_tile*touch_x-XY_tile+1;
									Y_ball = Y_table+XY_tile*touch_y-XY_tile+1;
									
									drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[colortable[matr[touch_x][touch_y]-1][matr[xy[0]][xy[1]]-1]].getWidth(), layer_ball[colortable[matr[touch_x][touch_y]-1][matr[xy[0]][xy[1]]-1]].getHeight(), Bitmap.Config.ARGB_8888);
									Canvas canvas_game_table1 = new Canvas(drawnBitmap_ball_anim);
									canvas_game_table1.drawBitmap(layer_ball[colortable[matr[touch_x][touch_y]-1][matr[xy[0]][xy[1]]-1]], 0, 0, null);
									lParams_game_table1.setMargins(X_ball, Y_ball, 0, 0);
									im_ball_fadein_anim.setImageBitmap(drawnBitmap_ball_anim);
									im_ball_fadein_anim.destroyDrawingCache();
									
									layout.addView(im_ball_fadein_anim, lParams_game_table1);
									
									// Example: colour 3 moved onto colour 5 gives colortable[4][2]
									// = 2.
									final int temp_c=colortable[matr[touch_x][touch_y]-1][matr[xy[0]][xy[1]]-1];

									//Saving data into SQL
									matr[touch_x][touch_y]=temp_c;
									SQL_save_matr(touch_x,touch_y,matr[touch_x][touch_y]);
									
									matr[xy[0]][xy[1]]=0; 
									SQL_save_matr(xy[0],xy[1],matr[xy[0]][xy[1]]);

									
									// Closed before the listener runs; the deletion methods open
									// their own helper.
									myDbHelper.close();
									myDb.close();	
									
									Animation anim_ball_fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
									im_ball_fadein_anim.startAnimation(anim_ball_fadein);		
									anim_ball_fadein.setAnimationListener(new AnimationListener() {
										
										@Override
										public void onAnimationStart(Animation arg0) {
											
										}
										
										@Override
										public void onAnimationRepeat(Animation arg0) {
											
										}
										
										@Override
										public void onAnimationEnd(Animation arg0) {	
											im_ball_fadein_anim.setVisibility(View.INVISIBLE);
											Static_table_add_bitmap(touch_x,touch_y,temp_c);
											Static_table_delete_bitmap(xy[0],xy[1],1);

											switch(type_of_game){
							   	   	    case 3:	
													Delete_Balls_Lines();	
													// combo is cleared around the call so a shape formed
													// by the new balls, checked later in their fade
													// listener, scores with combo 1 rather than
													// continuing the streak.
													if(flag_turn){
														combo=0;
														Next_Balls_Appearance(next_counter);
														combo=0;
													}
													else{
														flag_wait_anim=false;
													}
								   					break;
							   					
												case 4:
													Delete_Balls_Blocks_From(8);	
													if(flag_turn){
														combo=0;
														Next_Balls_Appearance(next_counter);
														combo=0;
													}
													else{
														flag_wait_anim=false;
													}
													break;
											}									
											
										}
									});					
									
									// The selection is cleared before the animations finish;
									// touches stay blocked by flag_wait_anim until the turn ends.
									xy[0]=0;
									xy[1]=0;
									xy[2]=0;
									flag=false;
									flag_way=false;
								}
								break;
							}
						}
					}					
				}
				
				else{
					//moving the selected ball to an empty cell
					switch(type_of_game){
					case 1:
					case 2:
					case 5:		
						// A move needs a selected ball and a path of empty cells along rows and
						// columns from its cell to the touched one.
						if(flag){		
							Find_Way(xy[0], xy[1], touch_x, touch_y);
							
							if(flag_way){
								flag_wait_anim=true;
								//1. DELETING FROM BOTH TABLES
								
								myDbHelper = new DataBaseHelper(this);
								myDb = myDbHelper.getWritableDatabase();
								
								flag_stop_animation=true;
								im_ball_anim.clearAnimation();
								anim_ball.reset();
								im_ball_anim.setVisibility(View.GONE);
								
								// The ball leaves the static layer at its origin; a fade-out
								// overlay there and a fade-in overlay at the target stand in for
								// it until the move settles.
								Static_table_delete_bitmap(xy[0],xy[1],1);
								
								//1. ADD VANISHING ANIMATION ************************************************************************************************
								BitmapFactory.Options o = new BitmapFactory.Options();
							 	o.inSampleSize = 1;
														
								RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								final ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
								
								int X_ball = X_table+xy[0]*XY_tile-XY_tile+1;
								int Y_ball = Y_table+xy[1]*XY_tile-XY_tile+1;
								
								Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[xy[0]][xy[1]]].getWidth(), layer_ball[matr[xy[0]][xy[1]]].getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
								canvas_game_table.drawBitmap(layer_ball[matr[xy[0]][xy[1]]], 0, 0, null);
								lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
								im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);
								im_ball_fadeout_anim.destroyDrawingCache();
								
								layout.addView(im_ball_fadeout_anim, lParams_game_table);
																	
								Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
						   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);		   	
						   		
								if(flag_sound){
									if(mPlayer!=null){
						                mPlayer.reset();
						                mPlayer.release();
						                mPlayer=null;						                
									}
									
									mPlayer = MediaPlayer.create(this, R.raw.move);
									AudioManager audio;
									audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							    	mPlayer.setVolume(gain(audio), gain(audio));
							        mPlayer.start();
								}
						   		
								anim_ball_fadeout.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation arg0) {			
										im_ball_fadeout_anim.setVisibility(View.GONE);
										if(flag_sound && mPlayer!=null){
							                mPlayer.reset();
							                mPlayer.release();
							                mPlayer=null;							
										}										
										
									}
								});								
								
								//2. ADD FLYING ANIMATION ************************************************************************************************
								
								BitmapFactory.Options o1 = new BitmapFactory.Options();
							 	o1.inSampleSize = 1;

								RelativeLayout.LayoutParams lParams_game_table1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								ImageView im_ball_fadein_anim = new ImageView(this.getBaseContext());
								
								X_ball = X_table+XY_tile*touch_x-XY_tile+1;
								Y_ball = Y_table+XY_tile*touch_y-XY_tile+1;
								
								drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[xy[0]][xy[1]]].getWidth(), layer_ball[matr[xy[0]][xy[1]]].getHeight(), Bitmap.Config.ARGB_8888);
								canvas_game_table = new Canvas(drawnBitmap_ball_anim);
								canvas_game_table.drawBitmap(layer_ball[matr[xy[0]][xy[1]]], 0, 0, null);
								lParams_game_table1.setMargins(X_ball, Y_ball, 0, 0);
								im_ball_fadein_anim.setImageBitmap(drawnBitmap_ball_anim);
								im_ball_fadein_anim.destroyDrawingCache();
								
								layout.addView(im_ball_fadein_anim, lParams_game_table1);
								
								final int temp_c=matr[xy[0]][xy[1]];

								//Saving data into SQL
								matr[touch_x][touch_y]=xy[2];
								SQL_save_matr(touch_x,touch_y,matr[touch_x][touch_y]);
								
								matr[xy[0]][xy[1]]=0; 
								SQL_save_matr(xy[0],xy[1],matr[xy[0]][xy[1]]);

								
								myDbHelper.close();
								myDb.close();	
								
								Animation anim_ball_fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
								im_ball_fadein_anim.startAnimation(anim_ball_fadein);		
								anim_ball_fadein.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation arg0) {	
										im_ball_fadein_anim.setVisibility(View.INVISIBLE);
										// The moved ball is drawn into the static layer at its
										// target before the deletion pass, which may clear it
										// again.
										Static_table_add_bitmap(touch_x,touch_y,temp_c);
										Static_table_delete_bitmap(xy[0],xy[1],1);

										// Each mode runs its own deletion pass; a move that
										// cleared nothing or emptied the board brings the next
										// balls, otherwise the player moves again at once.
										switch(type_of_game){
						   					case 1:	
						   						Delete_Balls_Lines();	
						   						if(flag_turn){
													combo=0;
													Next_Balls_Appearance(next_counter);
													combo=0;
												}	
												else{
													flag_wait_anim=false;
												}
												break;
						   					case 5:	   					
						   						Delete_Squares();	
						   						if(flag_turn){
													combo=0;
													Next_Balls_Appearance(next_counter);
													combo=0;
												}
												else{
													flag_wait_anim=false;
												}
												break;
								   			case 2:
								   				Delete_Balls_Blocks_From(8);	
												if(flag_turn){
													combo=0;
													Next_Balls_Appearance(next_counter);
													combo=0;
												}
												else{
													flag_wait_anim=false;
												}
								   					break;
						   					}									
										
									}
								});					
								
								xy[0]=0;
								xy[1]=0;
								xy[2]=0;
								flag=false;
								flag_way=false;
							}

						}

						break;	
					// In modes 3 and 4, a move to an empty cell keeps the colour. Only moves onto
					// a ball use colortable.
					case 3:
					case 4:
						if(flag){		
							
							// The database is opened before the path check and closed after it,
							// whether or not the move happens.
							myDbHelper = new DataBaseHelper(this);
							myDb = myDbHelper.getWritableDatabase();	
							
							Find_Way(xy[0], xy[1], touch_x, touch_y);
							
							// Without a path nothing changes and the selection stays; the database
							// is still closed below.
							if(flag_way){
								
								flag_wait_anim=true;
								//1. DELETING FROM BOTH TABLES
								
								flag_stop_animation=true;
								im_ball_anim.clearAnimation();
								anim_ball.reset();
								im_ball_anim.setVisibility(View.GONE);

								
								//clearing the colour preview
								BitmapFactory.Options o = new BitmapFactory.Options();
							 	o.inSampleSize = 1;			
								Bitmap layer_table = BitmapFactory.decodeResource(getResources(), R.drawable.table, o);
								Bitmap drawnBitmap_table = Bitmap.createBitmap(layer_table.getWidth(), layer_table.getHeight(), Bitmap.Config.ARGB_8888);
								
								im_static_table_preview.setImageBitmap(drawnBitmap_table);
								im_static_table_preview.destroyDrawingCache();								
								layer_table.recycle();
								
								
								BitmapFactory.Options o1 = new BitmapFactory.Options();
							 	o1.inSampleSize = 1;														
								RelativeLayout.LayoutParams lParams_game_table = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								final ImageView im_ball_fadeout_anim = new ImageView(this.getBaseContext());
								
								int X_ball = X_table+xy[0]*XY_tile-XY_tile+1;
								int Y_ball = Y_table+xy[1]*XY_tile-XY_tile+1;
								
								Bitmap drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[xy[0]][xy[1]]].getWidth(), layer_ball[matr[xy[0]][xy[1]]].getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas_game_table = new Canvas(drawnBitmap_ball_anim);
								canvas_game_table.drawBitmap(layer_ball[matr[xy[0]][xy[1]]], 0, 0, null);
								lParams_game_table.setMargins(X_ball, Y_ball, 0, 0);
								im_ball_fadeout_anim.setImageBitmap(drawnBitmap_ball_anim);
								im_ball_fadeout_anim.destroyDrawingCache();
								
								layout.addView(im_ball_fadeout_anim, lParams_game_table);					
								Animation anim_ball_fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
						   		im_ball_fadeout_anim.startAnimation(anim_ball_fadeout);		   	
						   		
								if(flag_sound){
									if(mPlayer!=null){
						                mPlayer.reset();
						                mPlayer.release();
						                mPlayer=null;						                
									}
									
									mPlayer = MediaPlayer.create(this, R.raw.move);
									AudioManager audio;
									audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
							    	mPlayer.setVolume(gain(audio), gain(audio));
							        mPlayer.start();
								}
						   		
								anim_ball_fadeout.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation arg0) {			
										im_ball_fadeout_anim.setVisibility(View.GONE);
										if(flag_sound && mPlayer!=null){
							                mPlayer.reset();
							                mPlayer.release();
							                mPlayer=null;							
										}										
										
									}
								});							
								//2. ADD FLYING ANIMATION ************************************************************************************************								
								BitmapFactory.Options o2 = new BitmapFactory.Options();
							 	o2.inSampleSize = 1;
								RelativeLayout.LayoutParams lParams_game_table1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								ImageView im_ball_fadein_anim = new ImageView(this.getBaseContext());
								
								X_ball = X_table+XY_tile*touch_x-XY_tile+1;
								Y_ball = Y_table+XY_tile*touch_y-XY_tile+1;
								
								drawnBitmap_ball_anim = Bitmap.createBitmap(layer_ball[matr[xy[0]][xy[1]]].getWidth(), layer_ball[matr[xy[0]][xy[1]]].getHeight(), Bitmap.Config.ARGB_8888);
								canvas_game_table = new Canvas(drawnBitmap_ball_anim);
								canvas_game_table.drawBitmap(layer_ball[matr[xy[0]][xy[1]]], 0, 0, null);
								lParams_game_table1.setMargins(X_ball, Y_ball, 0, 0);
								im_ball_fadein_anim.setImageBitmap(drawnBitmap_ball_anim);
								im_ball_fadein_anim.destroyDrawingCache();
								
								layout.addView(im_ball_fadein_anim, lParams_game_table1);
								final int temp_c=matr[xy[0]][xy[1]];
								//Saving data into SQL matr
								matr[touch_x][touch_y]=xy[2];
								SQL_save_matr(touch_x,touch_y,matr[touch_x][touch_y]);
								matr[xy[0]][xy[1]]=0; 
								SQL_save_matr(xy[0],xy[1],matr[xy[0]][xy[1]]);
								
								
								Animation anim_ball_fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
								im_ball_fadein_anim.startAnimation(anim_ball_fadein);		
								anim_ball_fadein.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation arg0) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation arg0) {	
										im_ball_fadein_anim.setVisibility(View.INVISIBLE);
										Static_table_add_bitmap(touch_x,touch_y,temp_c);
										Static_table_delete_bitmap(xy[0],xy[1],1);

										switch(type_of_game){
						   					case 3:	
						   						Delete_Balls_Lines();	
						   						if(flag_turn){
						   							combo=0;
													Next_Balls_Appearance(next_counter);
													combo=0;
												}	
												else{
													flag_wait_anim=false;
												}
												break;
						   					case 4:	   					
						   						Delete_Balls_Blocks_From(8);	
						   						if(flag_turn){
						   							combo=0;
													Next_Balls_Appearance(next_counter);
													combo=0;
												}	
												else{
													flag_wait_anim=false;
												}
												break;

						   					}									
										
									}
								});					
								
								xy[0]=0;
								xy[1]=0;
								xy[2]=0;
								flag=false;
								flag_way=false;
							}	
							myDbHelper.close();
							myDb.close();	
						}
						break;
					}
				}
			}
		}
	  }
	  return false;
	}
	
    /**
     * SQLite helper for a database named amusing at version 1, whose onCreate makes three empty
     * tables: env for var/value settings, scores for one best score per mode, and autosave for the
     * ind/value rows of the saved game. The activity reads rows from these tables expecting them
     * to exist already.
     */
    public class DataBaseHelper extends SQLiteOpenHelper{
    	 
        //The application's database folder
    	String DB_PATH;
 
        private static final String DB_NAME = "amusing";
 
        private SQLiteDatabase myDataBase; 
 
        final Context myContext;
 
    	/**
    	 * Builds the helper on the outer activity's base context.
    	 */
    	public DataBaseHelper(View.OnClickListener listener ) {
    		super(getBaseContext(), DB_NAME, null, 1);
    		// DB_PATH is the databases folder beside the app's files folder; openDataBase joins it
    		// with the database name.
    		DB_PATH= getFilesDir().getParent() + "/databases/" ;
    		this.myContext = getBaseContext();
    	}	
        public DataBaseHelper(Context context) {
 
        	super(context, DB_NAME, null, 1);
        	DB_PATH=getFilesDir().getParent()+"/databases/";
            this.myContext = context;
        }	
              
       /**
        * Opens the named file directly, read-only, and keeps it in myDataBase for close; this is
        * separate from the database SQLiteOpenHelper manages.
        */
       public void openDataBase() throws SQLException{
	    	if (Build.VERSION.SDK_INT >= 4.2){	        
    	        DB_PATH = getApplicationInfo().dataDir + "/databases/";
    		} 
    	    //Open the database
           String myPath = DB_PATH + DB_NAME;
    	   myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
       }
       /**
        * Closes the directly opened database if there is one, then the helper's own.
        */
       @Override
       public synchronized void close() {
    	   if(myDataBase != null)
    		   myDataBase.close();
    	   super.close();
       }
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Settings are stored as text, so readers parse value with Integer.parseInt or getInt.
			db.execSQL("CREATE TABLE env (_id INTEGER PRIMARY KEY AUTOINCREMENT, var TEXT, value TEXT);");
			db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, type_of_game INT, score INT);");
			db.execSQL("CREATE TABLE autosave (_id INTEGER PRIMARY KEY AUTOINCREMENT, ind TEXT, value INT);");			
				
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
        
    }

}
