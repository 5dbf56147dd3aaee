/*
 * Runs the game screen: a surface view holding a full-screen background and one static Football,
 * driven by a ViewThread that is started when the surface is created and told to stop when it is
 * destroyed. animate advances the ball, plus any grading or challenge notification whose state is
 * DRAWING, and doDraw paints the background, those notifications, then the ball. Touches inside
 * the ball's bitmap hit it, refresh the score text and save any new highscore. The static
 * TextViews must be set before a touch arrives, as MainActivity does in onCreate.
 */
package com.brinodor.keepyuppies;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.TextView;

public class PhysicsWorld extends SurfaceView implements SurfaceHolder.Callback {
	private ViewThread mThread;
	public static Football footy;
	public static int screenWidth;
	public static int screenHeight;
	public static TextView scoreTv;
	public static TextView highscoreTv;
	public static Context ctx;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private Bitmap bg;

	/**
	 * The background is scaled to the display size so drawing it at 0,0 covers the screen; the
	 * ball image is the resource id stored under "defaultFooty", or jabulani when none is stored.
	 */
	public PhysicsWorld(Context context, AttributeSet attributes) {
		super(context);
		getHolder().addCallback(this);
		mThread = new ViewThread(this);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.goal);
		bg = Bitmap.createScaledBitmap(bg, d.getWidth(), d.getHeight(), false);

		ctx = context;
		prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// if user has not chosen a default ball, default to jabulani
		footy = new Football(BitmapFactory.decodeResource(this.getResources(),
				prefs.getInt("defaultFooty", R.drawable.jabulani)), context,
				d.getHeight());
	}

	public void doDraw(long elapsedTime, Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, null);

		// draw additional notifications if necessary
		if (footy.grade.getState() == Grading.DRAWING)
			footy.grade.doDraw(canvas);

		if (footy.challengeNotify.getState() == ChallengeNotify.DRAWING) {
			footy.challengeNotify.doDraw(canvas);
		}
		// The ball is drawn last so it stays above the background and notifications.
		footy.doDraw(canvas);
	}

	public void animate(long elapsedTime) {

		footy.animate(elapsedTime);

		// if the grading is displaying, keep animating until it returns to zero
		// velocity
		if (footy.grade.getState() == Grading.DRAWING) {

			footy.grade.animate(elapsedTime);
		}

		// if notification string is drawing (probably because we're being
		// challenged), keep animating it
		if (footy.challengeNotify.getState() == ChallengeNotify.DRAWING) {
			footy.challengeNotify.animate(elapsedTime);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Bounds are strict, so a touch exactly on the bitmap edge misses; with mX 100 and width
		// 50, only x between 100 and 150 exclusive counts.
		if (event.getX() > footy.mX
				&& event.getX() < footy.mX + footy.mBitmap.getWidth()
				&& event.getY() > footy.mY
				&& event.getY() < footy.mY + footy.mBitmap.getHeight()) {

			// Offsets are from the bitmap's top-left corner, so a touch at x 120 with mX 100 gives
			// relX 20.
			float relX = event.getX() - footy.mX;
			float relY = event.getY() - footy.mY;

			// send relative touch to Football's hit method
			footy.hit(relX, relY);
			scoreTv.setText("Score -  " + (int) footy.getScore());

			// store highscore if update required
			if (footy.getScore() > prefs.getInt("highscore", 0)) {
				editor.putInt("highscore", (int) footy.getScore());
				editor.commit();
				highscoreTv.setText("Highscore - " + (int) footy.getScore());
			}

		}

		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The thread built in the constructor is never started, so it is replaced here; a new one
		// is also made whenever the old one has finished.
		if (mThread.isAlive() == false) {

			mThread = new ViewThread(this);
			mThread.setRunning(true);
			mThread.start();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This only clears the running flag and does not wait for the thread to end.
		if (mThread.isAlive())
			mThread.setRunning(false);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

}
