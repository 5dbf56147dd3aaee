/*
 * Simulates and draws the ball. Each frame, animate applies gravity, friction and any pending hit,
 * moves the ball and calls checkBorders, which bounces it off the walls and floor; doDraw then
 * rotates and draws it. hit queues a kick, counts it and awards challenges. Landing on the floor
 * turns the score into a Grading and resets it.
 */
package com.brinodor.keepyuppies;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

public class Football {
		
	public float mX= 200;
	public float mY= 200;
	public Bitmap mBitmap;
	private float mSpeedX = 5;
	private float mSpeedY = 3;
	
	private float mDrawY=mY;
	
	private int mRotation;
	private int mSize;
	
	public static int TIME_INCREASE_FRACTION= 50;
	private float mScore;
	
	public static float GRAVITY_CONSTANT = 1.5f;
	public static int FR_FLOOR = 20; //friction factor. lower the factor, greater the resultant deceleration
	public static int FR_AIR = 100; //friction factor. lower the factor, greater the resultant deceleration
	public static float RESTITUTION_FRACTION = 1.5f;
	private Bitmap footyBit;
	private Bitmap arrowBit;
	private float mHitX;
	private float mHitY;
	public boolean onFloor;
	private Context mCtx;
	
	private SoundPool sounds;
	private int hitsound;
	public Grading grade;
	public ChallengeNotify challengeNotify;
	private SharedPreferences prefs;
	private boolean hitSide, overHeight;

	/**
	 * height is the screen height; the ball becomes a square a fifth of it. The grade and notify
	 * placeholders start idle so their state can be tested at once.
	 */
	public Football(Bitmap b, Context ctx, int height)
	{
		hitSide= false;
		overHeight= false;
		mCtx= ctx;
		footyBit= Bitmap.createScaledBitmap(b, height/5, height/5, true);
		arrowBit= BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.arrow_up);
		arrowBit= Bitmap.createScaledBitmap(arrowBit, height/10, height/10, true);
		mBitmap= footyBit;
		sounds= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		hitsound= sounds.load(ctx, R.raw.hitball, 1);
		grade= new Grading(-1, null);
		challengeNotify= new ChallengeNotify(0, null);
		prefs= ctx.getSharedPreferences("prefs",Context.MODE_PRIVATE);
	}
	public void animate(long elapsed) {
		mSize=mBitmap.getWidth();
		float acc= mScore/TIME_INCREASE_FRACTION;
		// The step grows with frame time and score. At 25 ms and score 10 the factor is 1 + 0.2 =
		// 1.2, which adds 1.8 to the downward speed.
		float factor= (float)elapsed/25 + acc;
		mSpeedY += GRAVITY_CONSTANT * factor; 
		if (onFloor)
		{
			mSpeedX -= (mSpeedX/FR_FLOOR); //friction
			mSpeedY/= RESTITUTION_FRACTION;
		}
		else
		{
			mSpeedX -= (mSpeedX/FR_AIR); //friction
		}
		
		// Hit offsets are relative to the ball bitmap, and a lower hit kicks harder. With a
		// 100-pixel ball, y 50 gives -20.5 and y 100 gives -41, while x 20 adds (50 - 20)/15 = 2
		// to the sideways speed, pushing right.
		if (mHitX>0 && mHitY>0)
		{
				if (mHitY<(mSize/2))
					mHitY= mSize/2;
		
				mSpeedY= -( ( mHitY/(mSize/2)) *20.5f);
				mSpeedX+= ( (mSize/2) - mHitX)/15.0f;
				
				if (prefs.getBoolean("sound", true))
					sounds.play(hitsound, 1, 1, 0, 0, 1F);
		}
		mX+= mSpeedX * factor;
		mY+= mSpeedY * factor;
		
		checkBorders();
		// Cleared so each hit acts in one step only.
		mHitX= -1;
		mHitY= -1;
	}
	
	public float getScore() {
		return mScore;
	}
	
	public void changeFootball(Bitmap b)
	{
		mBitmap= b;
	}

	private void checkBorders() {
		if (mX <= 0) {
				mSpeedX= -mSpeedX;
				mX=0;
				hitSide= true;
		} else if (mX+mSize >= PhysicsWorld.screenWidth){
				mSpeedX= -mSpeedX;
				mX= PhysicsWorld.screenWidth-mSize;
				hitSide= true;
		}
		
		// When the ball is more than its size above the top, an arrow is drawn at the top edge
		// instead. This also counts as a side hit for challenge 4.
		if (mY<-mSize)
		{
			mDrawY=0;
			mBitmap= arrowBit;
			hitSide= true;
		}
		else
		{
			mBitmap= footyBit;
			mDrawY=mY;
		}
		
		if ((mY+mSize) >= PhysicsWorld.screenHeight) {
			
			mSpeedY= -mSpeedY;
			mY= PhysicsWorld.screenHeight-mSize;
			onFloor= true;
			overHeight= false;
			hitSide= false;
			// Grading ignores scores of 3 or less.
			if (mScore>0)
				grade= new Grading((int)mScore, PhysicsWorld.ctx);
			mScore=0;
		}
		else
		{
			onFloor= false;
		}
	}

	public void doDraw(Canvas canvas) {
		mRotation+=(int) mSpeedX;
		if (mRotation>360)
			mRotation-=360;
		canvas.save();
		
		if (mY>-mSize)
			canvas.rotate(mRotation, mX+(mSize/2), mDrawY+(mSize/2));
		else
		{
			// Height above the top is -mY/5. For example, mY = -400 gives 80, which is past 70 and
			// sets overHeight for challenge 3.
			float heightAboveTop= 10*(-mY/50);
			
			if ((int)heightAboveTop>70)
				overHeight= true;
		}
		canvas.drawBitmap(mBitmap, mX, mDrawY, null);
		
		canvas.restore();
		
	}

	public void hit(float x, float y) {
		mHitX= x;
		mHitY= y;
		mScore++;
		Boolean[] chals=  {prefs.getBoolean("chal1", false),
		prefs.getBoolean("chal2", false),
		prefs.getBoolean("chal3", false),
		prefs.getBoolean("chal4", false),
		prefs.getBoolean("chal5", false),
		prefs.getBoolean("chal6", false),
		prefs.getBoolean("chal7", false)};
		
		// Every unmet condition builds a ChallengeNotify that saves its flag, but if several pass
		// in one hit only the last overlay is kept.
		if (mScore>3 && !chals[0]){
			challengeNotify= new ChallengeNotify(1, PhysicsWorld.ctx);
		}
		if (mScore>=22 && !chals[1]){
			challengeNotify= new ChallengeNotify(2, PhysicsWorld.ctx);
		}
		if (overHeight && !chals[2]){
			challengeNotify= new ChallengeNotify(3, PhysicsWorld.ctx);
		}
		if (mScore>=28 && !chals[3] && !hitSide){
			challengeNotify= new ChallengeNotify(4, PhysicsWorld.ctx);
		}
		if (mScore>=33 && !chals[4]){
			challengeNotify= new ChallengeNotify(5, PhysicsWorld.ctx);
		}
		if (mScore>=42 && !chals[5]){
			challengeNotify= new ChallengeNotify(6, PhysicsWorld.ctx);
		}
		if (mScore>=50 && !chals[6]){
			challengeNotify= new ChallengeNotify(7, PhysicsWorld.ctx);
		}
		// Reset so challenge 3 needs the ball to have been that high since the previous hit.
		overHeight= false;
	}
}
