/*
 * Paints horizontal rules behind a linear layout's children for a lined-paper look; the paint and
 * rectangle are built once in the constructor and reused on every draw.
 */
package com.zenrolor.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinedView extends LinearLayout {
	
	private Paint mPaint;
	private Rect mRect;

	public LinedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("new lined view>>>>>>>");
		 mRect = new Rect();

	    mPaint = new Paint();
	    mPaint.setStyle(Paint.Style.STROKE);
	    mPaint.setColor(0x80EEEEEE);		
	    // A LinearLayout skips onDraw unless told that it draws.
	    setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    System.out.println("DRAWING LINED VIEW");
	    int lineCount = 50;
	    Rect r = mRect;
	    getDrawingRect(r);
	    Paint paint = mPaint;
		 
	    for(int j=0; j<lineCount; j++){
	    	System.out.println("DRAWING LINE" );
	    	// Rules sit 100 pixels apart, each 3 pixels below its step, so j = 0 draws at y = 3
	    	// and j = 49 at y = 4903, spanning the view's drawing width.
	    	canvas.drawLine(r.left, j*100 + 3, r.right, j*100 + 3, paint);
	    }
	    
	    super.onDraw(canvas);
	}

}
