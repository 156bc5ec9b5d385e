/*
 * Horizontal scroll view that detects when scrolling stops by polling: startScrollerTask records
 * the scroll offset and re-checks every newCheck (100) ms, and when two checks in a row see the
 * same offset the registered listener, if any, is called once.
 */
package com.mirario.games.amusinglinesfree;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class MyScrollView extends HorizontalScrollView {
public interface OnScrollStoppedListener{
    void onScrollStopped();
}

private OnScrollStoppedListener onScrollStoppedListener;

public MyScrollView(Context context) {
    super(context);
}

private int newCheck = 100;
public void setOnScrollStoppedListener(MyScrollView.OnScrollStoppedListener listener){
	onScrollStoppedListener = listener;
}

private int initialPosition;

private Runnable scrollerTask = new Runnable() {

    public void run() {

        int newPosition = getScrollX();
        if(initialPosition - newPosition == 0){//has stopped
        	
        	if(onScrollStoppedListener!=null){
	        	
        		onScrollStoppedListener.onScrollStopped();
        	}
        }else{
            initialPosition = getScrollX();
            MyScrollView.this.postDelayed(scrollerTask, newCheck);
        }
    }
};

public void startScrollerTask(){
	// Removing pending callbacks first keeps a single polling chain running, however often
	// scrolling restarts.
	removeCallbacks(scrollerTask);
	initialPosition = getScrollX();
	MyScrollView.this.postDelayed(scrollerTask, newCheck);
}
}
