/*
 * Shows a league badge for a finished run. The constructor maps the score to a badge and scales it
 * to screen width. animate fades it in over the first second and ends it after six, and doDraw
 * centres it vertically. Scores of 3 or less give an idle instance.
 */
package com.brinodor.keepyuppies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.WindowManager;

public class Grading {
	private Bitmap pic;
	private Paint pnt;
	public int mX;
	public int mY;
	private float height;
	private float alpha;
	public static int DRAWING= 1;
	public static int NOT_DRAWING= 2;
	private int state;
	private long startTime;

	public Grading(int score, Context ctx) {
		mX=0;
		if (score<=3)
			state=NOT_DRAWING;
		
		else
		{
			int level=0;
			// Bands: 4 to 9, 10 to 21, 22 to 32, 33 to 41, 42 to 49, and 50 up.
			if (score<10)
				level= R.drawable.bsprem;
			else if (score<22)
				level= R.drawable.npowerleague;
			else if (score<33)
				level= R.drawable.championship;
			else if (score<42)
				level= R.drawable.premiership;
			else if (score<50)
				level= R.drawable.championsleague;
			else
				level= R.drawable.worldcup;
			pic=BitmapFactory.decodeResource(PhysicsWorld.ctx.getResources(), level);
			
			Display display = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Keeps the aspect ratio: a 240 by 100 badge on a 480-wide screen gets height 200.
			height= (float)display.getWidth()/pic.getWidth();
			height*= pic.getHeight();
			
			pic=Bitmap.createScaledBitmap(pic, display.getWidth(), (int) height, true);
			
			state= DRAWING;
			startTime= System.currentTimeMillis();
			// -1 marks the position as unset; doDraw fills it from PhysicsWorld.screenHeight.
			mY=-1;
			pnt= new Paint();
		}
		
	}

	public void animate(long elapsed) {
		long period= System.currentTimeMillis()-startTime;
		
		if (period > 6000)
			state= NOT_DRAWING;
		
		if (period < 1000) {
			alpha= period/(float)5;
		}
	}

	public void doDraw(Canvas canvas) {
		if (mY==-1)
			mY= (int)((PhysicsWorld.screenHeight/2)-(height/2));
		pnt.setAlpha((int)alpha);
		canvas.drawBitmap(pic, mX, mY, pnt);
	}
	
	public int getState() {
		return state;
	}
}
