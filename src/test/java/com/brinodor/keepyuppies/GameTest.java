/*
 * Robolectric tests that run the real game loop on PhysicsWorld through SurfaceHost, which
 * advances the clock and hands out one canvas per frame. Results are read from the drawn screen
 * bitmap, the static ball PhysicsWorld.footy, its sound pool and the "prefs" file. Touches are
 * single ACTION_DOWN events sent to the view, and kick() aims one at the ball's centre and then
 * runs one 25 ms frame. Some tests never start the surface and instead call hit, animate and
 * doDraw on Football, Grading and ChallengeNotify directly, advancing the clock by the same time
 * they pass.
 */
package com.brinodor.keepyuppies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private MainActivity activity;
	private PhysicsWorld world;
	/**
	 * Stays null in tests that never start the surface.
	 */
	private SurfaceHost host;

	@Before
	public void startGame() {
		// setup() takes the activity to visible, so the game view is laid out and has a width and
		// height.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		world = SurfaceHost.world(activity);
	}

	@After
	public void stopGame() {
		// Destroying the surface releases the loop's pending lockCanvas, so the loop thread is not
		// left waiting after the test ends.
		if (host != null)
			host.stop();
	}

	private void startSurface() {
		host = SurfaceHost.start(world);
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("prefs", 0);
	}

	private void touch(float x, float y) {
		// A down event only, at view coordinates; no up event follows.
		world.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Touches the middle of the ball, then lets one frame run. */
	private void kick() {
		Football ball = PhysicsWorld.footy;
		// mX and mY are the bitmap's top-left corner, so adding half its width and height aims at
		// the centre.
		touch(ball.mX + ball.mBitmap.getWidth() / 2f, ball.mY + ball.mBitmap.getHeight() / 2f);
		host.frames(1, 25);
	}

	private boolean hitSoundPlayed() {
		// The shadow keeps a record of every resource played, so this is true once hitball has
		// played at any point in the test.
		SoundPool sounds = ReflectionHelpers.getField(PhysicsWorld.footy, "sounds");
		return shadowOf(sounds).wasResourcePlayed(R.raw.hitball);
	}

	private static int colour(int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Alpha is ignored, and each channel may differ by up to 3, because drawn pixels are compared
	 * with pixels decoded straight from the resource.
	 */
	private static void assertSameRgb(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 3);
		assertEquals(Color.green(expected), Color.green(actual), 3);
		assertEquals(Color.blue(expected), Color.blue(actual), 3);
	}

	@Test
	public void loopDropsBouncesSpinsAndShowsTheArrowAboveTheTop() {
		startSurface();
		Football ball = PhysicsWorld.footy;
		float startY = ball.mY;
		host.frames(5, 25);
		assertTrue(ball.mY > startY);
		// With no stored choice, the ball shows the jabulani image, and the corner at (2, 2) shows
		// the goal background.
		int middle = host.screen.getPixel((int) ball.mX + ball.mBitmap.getWidth() / 2, (int) ball.mY + ball.mBitmap.getHeight() / 2);
		assertEquals(colour(R.drawable.jabulani), middle);
		assertEquals(colour(R.drawable.goal), host.screen.getPixel(2, 2));

		float mostRight = 0;
		// Up to 400 frames, ten seconds of game time; the largest mX shows that the ball reached
		// the right wall, with its right edge exactly at the view width.
		for (int i = 0; i < 400 && !ball.onFloor; i++) {
			host.frames(1, 25);
			mostRight = Math.max(mostRight, ball.mX);
		}
		assertEquals(world.getHeight(), ball.mY + ball.mBitmap.getHeight(), 0.01);
		assertEquals(world.getWidth(), mostRight + ball.mBitmap.getWidth(), 0.01);
		float landedY = ball.mY;
		// One frame after landing the ball is rising again, and its rotation is no longer 0.
		host.frames(1, 25);
		assertTrue(ball.mY < landedY);
		assertNotEquals(0, (int) ReflectionHelpers.getField(ball, "mRotation"));

		// a kick low on the ball sends it above the top, where the arrow stands in for it
		touch(ball.mX + ball.mBitmap.getWidth() / 2f, ball.mY + ball.mBitmap.getHeight() - 1);
		// Waits until the whole ball is above the top edge, then one more frame draws the arrow in
		// its place.
		for (int i = 0; i < 400 && ball.mY > -ball.mBitmap.getHeight(); i++)
			host.frames(1, 25);
		host.frames(1, 25);
		// The arrow is a tenth of the view height; with a height of 800 it is 80 pixels, sampled
		// at (mX + 40, 60).
		int arrowSize = world.getHeight() / 10;
		assertEquals(colour(R.drawable.arrow_up), host.screen.getPixel((int) ball.mX + arrowSize / 2, arrowSize * 3 / 4));
	}

	@Test
	public void touchOnTheBallKicksItUpAndScores() {
		startSurface();
		Football ball = PhysicsWorld.footy;
		// Five pixels up and left of the ball's top-left corner misses it, so nothing scores and
		// no sound plays.
		touch(ball.mX - 5, ball.mY - 5);
		host.frames(1, 25);
		assertEquals(0, (int) ball.getScore());
		assertFalse(hitSoundPlayed());

		float before = ball.mY;
		kick();
		assertTrue(ball.mY < before);
		// The score text has two spaces after the dash; the highscore text has one.
		assertEquals("Score -  1", PhysicsWorld.scoreTv.getText().toString());
		assertEquals("Highscore - 1", PhysicsWorld.highscoreTv.getText().toString());
		assertEquals(1, prefs().getInt("highscore", 0));
		assertTrue(hitSoundPlayed());
	}

	@Test
	public void mutedKicksAreSilent() {
		// Stored before the surface starts; the kick still scores but plays no sound.
		prefs().edit().putBoolean("sound", false).commit();
		startSurface();
		kick();
		assertEquals(1, (int) PhysicsWorld.footy.getScore());
		assertFalse(hitSoundPlayed());
	}

	@Test
	public void landingAfterFourKicksShowsALeagueBannerForSixSeconds() {
		startSurface();
		// Landing after four kicks resets the score to 0 and starts the league banner.
		for (int i = 0; i < 4; i++)
			kick();
		Football ball = PhysicsWorld.footy;
		for (int i = 0; i < 400 && !ball.onFloor; i++)
			host.frames(1, 25);
		assertEquals(0, (int) ball.getScore());
		assertEquals(Grading.DRAWING, ball.grade.getState());

		host.frames(40, 25);
		// Samples 20 pixels in from the side away from the ball, so the ball cannot cover the
		// pixel that the banner should.
		int x = ball.mX > 110 ? 20 : world.getWidth() - 20;
		assertNotEquals(colour(R.drawable.goal), host.screen.getPixel(x, world.getHeight() / 2));

		// 40 + 201 frames of 25 ms make 6025 ms, just past the six seconds the banner lasts.
		host.frames(201, 25);
		assertEquals(Grading.NOT_DRAWING, ball.grade.getState());
	}

	@Test
	public void kicksPastThreeUnlockTheLeatherBall() {
		startSurface();
		for (int i = 0; i < 3; i++)
			kick();
		assertFalse(prefs().getBoolean("chal1", false));
		kick();
		assertTrue(prefs().getBoolean("chal1", false));
		assertEquals(ChallengeNotify.DRAWING, PhysicsWorld.footy.challengeNotify.getState());
	}

	@Test
	public void eachLeagueStartsAtItsLowerBound() {
		// Only surfaceChanged is called, with a null holder, to give the world its size; the
		// surface is not created, so this test drives the objects itself.
		world.surfaceChanged(null, 0, world.getWidth(), world.getHeight());
		// A score of 3 reaches no league, so no banner is drawn.
		assertEquals(Grading.NOT_DRAWING, new Grading(3, activity).getState());

		// Each score is paired by index with the banner it should show; the clock and animate move
		// by the same 500 ms before drawing.
		int[] scores = { 4, 10, 22, 33, 42, 50 };
		int[] banners = { R.drawable.bsprem, R.drawable.npowerleague, R.drawable.championship,
				R.drawable.premiership, R.drawable.championsleague, R.drawable.worldcup };
		for (int i = 0; i < scores.length; i++) {
			Grading grade = new Grading(scores[i], activity);
			ShadowSystemClock.advanceBy(Duration.ofMillis(500));
			grade.animate(500);
			Bitmap screen = Bitmap.createBitmap(world.getWidth(), world.getHeight(), Bitmap.Config.ARGB_8888);
			grade.doDraw(new Canvas(screen));
			assertSameRgb(colour(banners[i]), screen.getPixel(world.getWidth() / 2, world.getHeight() / 2));
		}
	}

	@Test
	public void eachChallengeUnlocksOnceAtItsKick() {
		Football ball = PhysicsWorld.footy;
		int[] balls = { R.drawable.leatherball, R.drawable.football, R.drawable.multicoloured,
				R.drawable.nikefootball, R.drawable.beachball, R.drawable.basketball };
		List<Integer> unlocks = new ArrayList<>();
		for (int kick = 1; kick <= 50; kick++) {
			ChallengeNotify before = ball.challengeNotify;
			// A new ChallengeNotify object after a hit marks an unlock; each unlock must draw the
			// next ball in the list, chosen by how many unlocks came before.
			ball.hit(10, 10);
			if (ball.challengeNotify == before)
				continue;
			ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
			ball.challengeNotify.animate(1000);
			Bitmap screen = Bitmap.createBitmap(world.getWidth(), world.getHeight(), Bitmap.Config.ARGB_8888);
			ball.challengeNotify.doDraw(new Canvas(screen));
			assertSameRgb(colour(balls[unlocks.size()]), screen.getPixel(ball.challengeNotify.mXFooty + 40, 60));
			unlocks.add(kick);
		}
		// Six unlocks set every flag from chal1 to chal7 except chal3, which these hits never
		// reach.
		assertEquals(Arrays.asList(4, 22, 28, 33, 42, 50), unlocks);
		for (int chal = 1; chal <= 7; chal++)
			assertEquals("chal" + chal, chal != 3, prefs().getBoolean("chal" + chal, false));
	}

	@Test
	public void aSideTouchLosesTheTwentyEightAndAHighReturnWinsTheBrazil() {
		world.surfaceChanged(null, 0, world.getWidth(), world.getHeight());
		Football ball = PhysicsWorld.footy;
		// An mX of -1 with zero elapsed time puts the ball against the left side; after that
		// touch, the 28th hit does not set chal4.
		ball.mX = -1;
		ball.animate(0);
		for (int kick = 1; kick <= 28; kick++)
			ball.hit(10, 10);
		assertFalse(prefs().getBoolean("chal4", false));

		Canvas canvas = new Canvas(Bitmap.createBitmap(world.getWidth(), world.getHeight(), Bitmap.Config.ARGB_8888));
		// Drawn at mY -300, the next hit leaves chal3 unset; drawn at -400, the next hit sets it.
		ball.mY = -300;
		ball.doDraw(canvas);
		ball.hit(10, 10);
		assertFalse(prefs().getBoolean("chal3", false));
		ball.mY = -400;
		ball.doDraw(canvas);
		ball.hit(10, 10);
		assertTrue(prefs().getBoolean("chal3", false));
	}
}
