/*
 * Announces a newly earned ball. Building it with a challenge number from 1 to 7 saves that
 * challenge as done, loads the matching ball image and starts a timed overlay. animate fades the
 * ball and caption in, then switches the state to NOT_DRAWING after six seconds; callers check
 * getState before doDraw. Kind 0 builds an idle instance with no bitmap or paints.
 */
package com.brinodor.keepyuppies;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Display;
import android.view.WindowManager;

public class ChallengeNotify {
	private Bitmap footy;
	private Paint pnt;
	public int mY;
	public int mXFooty;
	private float height;
	private float alpha;
	public static int DRAWING= 1;
	public static int NOT_DRAWING= 2;
	private int state;
	private long startTime;
	private Paint mPaint;
	private int mTextX;
	
	public ChallengeNotify(int kind, Context ctx) {
		mXFooty=0;
		if (kind==0)
			state=NOT_DRAWING;
		
		else
		{
			int ball=0;
			
			SharedPreferences prefs= ctx.getSharedPreferences("prefs",Context.MODE_PRIVATE);
			SharedPreferences.Editor edit= prefs.edit();
			
			// The challenge number picks both the reward drawable and the "chalN" key that
			// ChooseFootballActivity and Football read back.
			if (kind==1)
			{
				ball= R.drawable.leatherball;
				edit.putBoolean("chal1", true);
			}
			if (kind==2)
			{
				ball= R.drawable.football;
				edit.putBoolean("chal2", true);
			}
			if (kind==3)
			{
				ball= R.drawable.brazil;
				edit.putBoolean("chal3", true);
			}
			if (kind==4)
			{
				ball= R.drawable.multicoloured;
				edit.putBoolean("chal4", true);
			}
			if (kind==5)
			{
				ball= R.drawable.nikefootball;
				edit.putBoolean("chal5", true);
			}
			if (kind==6)
			{
				ball= R.drawable.beachball;
				edit.putBoolean("chal6", true);
			}
			if (kind==7)
			{
				ball= R.drawable.basketball;
				edit.putBoolean("chal7", true);
			}
		
			// commit writes synchronously, so the unlock is stored before the overlay shows.
			edit.commit();
			footy=BitmapFactory.decodeResource(PhysicsWorld.ctx.getResources(), ball);
			
			Display display = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The ball becomes a square a quarter of the screen width. On a 480-pixel screen,
			// height is 120 and mXFooty is 240 - 60 = 180, which centres it.
			height= (float)display.getWidth()/4;
			
			footy=Bitmap.createScaledBitmap(footy, (int) height, (int) height, true);
			
			
			state= DRAWING;
			startTime= System.currentTimeMillis();
			mY= 20;
			mXFooty= (int)((display.getWidth()/2)-(height/2));
			
			pnt= new Paint();
			
			mPaint = new Paint();
			mPaint.setColor(Color.BLACK);
			mPaint.setTextAlign(Paint.Align.CENTER);
			String text= "New ball unlocked";
			
			Rect bounds= new Rect();
			mPaint.getTextBounds(text, 0, text.length(), bounds);
			
			mPaint.setTextSize(35);
			mPaint.setAntiAlias(true);
			Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/helvetica.otf");
			mPaint.setTypeface(font);
			mPaint.setShadowLayer(2, 2, 2, Color.WHITE);
			// With Align.CENTER, mTextX is the caption's centre.
			mTextX= display.getWidth()/2;
		}
	}

	public void animate(long elapsed) {
		long period= System.currentTimeMillis()-startTime;
		
		if (period > 6000)
			state= NOT_DRAWING;
		
		if (period < 2000) {
			// Alpha rises by 1 every 8 ms for two seconds, ending near 250 of 255, then holds.
			alpha= period/(float)8;
		}
	}

	public void doDraw(Canvas canvas) {

		pnt.setAlpha((int)alpha);
		mPaint.setAlpha((int)alpha);

		canvas.drawBitmap(footy, mXFooty, mY, pnt);
		canvas.drawText("New ball unlocked!", mTextX, mY+height+40, mPaint);
	}
	
	public int getState() {
		return state;
	}

}
