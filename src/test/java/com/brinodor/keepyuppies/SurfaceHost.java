package com.brinodor.keepyuppies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadow.api.Shadow;

/**
 * Plays the platform's part for the game surface under Robolectric: a holder whose canvas draws
 * into a screen-size Bitmap, handed out one frame at a time as the host advances the clock, and
 * the surface callbacks. robolectric.properties registers it for every test; a surface that no
 * test starts never hands out a canvas.
 */
@Implements(SurfaceView.class)
public class SurfaceHost extends ShadowSurfaceView {
	/**
	 * The loop draws into this. Read it only between frames or after stop.
	 */
	public Bitmap screen;
	private volatile boolean stopped;
	/**
	 * Lockstep: lockCanvas blocks for one frameAllowed permit, and each post gives one framePosted
	 * permit back.
	 */
	private final Semaphore frameAllowed = new Semaphore(0);
	private final Semaphore framePosted = new Semaphore(0);
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			frameAllowed.acquireUninterruptibly();
			// Once stopped, a woken loop gets null and draws nothing.
			return stopped ? null : new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			framePosted.release();
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The game surface of a started MainActivity. */
	public static PhysicsWorld world(MainActivity activity) {
		// The game surface must stay the first child of the score view's parent.
		return (PhysicsWorld) ((ViewGroup) activity.findViewById(R.id.scoreTv).getParent()).getChildAt(0);
	}

	/** Creates the surface at the size of the laid-out view, which starts the game loop. */
	public static SurfaceHost start(PhysicsWorld world) {
		// Works only while robolectric.properties registers this shadow for SurfaceView.
		SurfaceHost host = Shadow.extract(world);
		// The view must already be laid out. Bitmap.createBitmap throws on a zero width or height.
		int width = world.getWidth();
		int height = world.getHeight();
		host.screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (SurfaceHolder.Callback callback : host.holder.getCallbacks()) {
			// surfaceChanged runs before surfaceCreated, so the size is set before the loop
			// starts.
			callback.surfaceChanged(host.holder, PixelFormat.RGBA_8888, width, height);
			callback.surfaceCreated(host.holder);
		}
		return host;
	}

	/** Advances the clock by frameMillis before each of the frames and waits for it to be drawn. */
	public void frames(int count, long frameMillis) {
		for (int i = 0; i < count; i++) {
			// The clock moves before the frame is allowed, so the frame reads the advanced time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(frameMillis));
			frameAllowed.release();
			try {
				// Fails after 5 s instead of hanging when the loop stalls.
				if (!framePosted.tryAcquire(5, TimeUnit.SECONDS))
					throw new AssertionError("the game loop drew no frame");
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Destroys the surface, which stops the game loop. */
	public void stop() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
		stopped = true;
		// Wakes a loop blocked in lockCanvas, so it sees stopped and gets null.
		frameAllowed.release();
	}
}
