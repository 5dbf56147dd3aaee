package com.brinodor.keepyuppies;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop. While running it draws a frame whenever the surface hands out a canvas, passing the
 * milliseconds since the previous frame.
 */
public class ViewThread extends Thread {
	private PhysicsWorld mPanel;
	private SurfaceHolder mHolder;
	/**
	 * volatile, so a setRunning(false) made on another thread ends the loop.
	 */
	private volatile boolean mRun = false;

	public ViewThread(PhysicsWorld panel) {
		mPanel = panel;
		mHolder = panel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		long last = System.currentTimeMillis();
		while (mRun) {
			Canvas canvas = mHolder.lockCanvas();
			// no surface to draw on
			if (canvas == null)
				continue;
			long now = System.currentTimeMillis();
			// The time is read after lockCanvas returns, so any wait for a canvas, and any passes
			// that got none, count into this frame's elapsed.
			long elapsed = now - last;
			last = now;
			mPanel.animate(elapsed);
			mPanel.doDraw(elapsed, canvas);
			mHolder.unlockCanvasAndPost(canvas);
		}
	}
}
