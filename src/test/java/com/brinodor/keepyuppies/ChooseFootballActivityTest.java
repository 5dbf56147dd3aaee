/*
 * Robolectric tests of the ball-choosing screen and the challenge screen. Each test writes the
 * challenge flags it needs into the "prefs" file and builds MainActivity before the chooser. It
 * then clicks rows and checks what is stored, which activity is started and whether the chooser
 * finishes. Images are compared by the colour of their centre pixel, decoded from the drawable
 * resource, rather than by drawable identity.
 */
package com.brinodor.keepyuppies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes decoded bitmaps and getPixel return real pixel colours, which every
 * colour comparison here needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseFootballActivityTest {
	/**
	 * Index k is the challenge number that a click on row k sends as "next" while the row is
	 * locked, for k from 1 up; index 0 is never clicked.
	 */
	private static final int[] ROWS = { R.id.jabulani, R.id.leather, R.id.blackwhite, R.id.brazil,
			R.id.multicoloured, R.id.nike, R.id.beachball, R.id.basketball };

	private SharedPreferences prefs() {
		// The same file name and mode 0 that the app uses, so values written here are the ones the
		// activities read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
	}

	private static int colour(int drawable) {
		// Used as a fingerprint of a drawable, compared with what a view or the ball actually
		// shows.
		return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
	}

	private static int centre(Bitmap bitmap) {
		// Integer division picks the middle pixel, for example (32, 32) in a 64 by 64 bitmap.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static int centre(Drawable drawable) {
		// Assumes the drawable is a BitmapDrawable; any other kind throws ClassCastException.
		return centre(((BitmapDrawable) drawable).getBitmap());
	}

	@Test
	public void choosingAnOpenBallStoresItForTheNextStart() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Set before the chooser is built, so the leather row is unlocked when the chooser lays
		// out its rows.
		prefs().edit().putBoolean("chal1", true).commit();
		ChooseFootballActivity choose = Robolectric.buildActivity(ChooseFootballActivity.class).setup().get();

		// leather is open, black and white is locked
		assertNull(choose.findViewById(R.id.leather).getBackground());
		assertEquals(colour(R.drawable.leatherball), centre(((ImageView) choose.findViewById(R.id.img2)).getDrawable()));
		// A locked row differs in three ways: a red row background, a text naming the challenge
		// that opens it, and the plain ball image in place of its own ball.
		assertEquals(colour(R.drawable.redrowbg), centre(choose.findViewById(R.id.blackwhite).getBackground()));
		assertEquals("Complete challenge 2", ((TextView) choose.findViewById(R.id.txt2)).getText().toString());
		assertEquals(colour(R.drawable.ball), centre(((ImageView) choose.findViewById(R.id.img3)).getDrawable()));

		// Kept so the test can check that a choice replaces the game's Football object, not only
		// the stored setting.
		Football before = PhysicsWorld.footy;
		choose.findViewById(R.id.leather).performClick();
		// The stored value is the drawable resource id of the chosen ball.
		assertEquals(R.drawable.leatherball, prefs().getInt("defaultFooty", 0));
		assertNotSame(before, PhysicsWorld.footy);
		assertTrue(choose.isFinishing());

		// A new start reads "defaultFooty", so the new ball shows the leather image.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(colour(R.drawable.leatherball), centre(PhysicsWorld.footy.mBitmap));
	}

	@Test
	public void lockedRowsOpenTheirChallengeAndStoreNothing() {
		Robolectric.buildActivity(MainActivity.class).setup();
		ChooseFootballActivity choose = Robolectric.buildActivity(ChooseFootballActivity.class).setup().get();

		for (int k = 1; k < ROWS.length; k++) {
			choose.findViewById(ROWS[k]).performClick();
			// The shadow removes the intent it returns, so each pass sees only the intent from its
			// own click.
			Intent challenge = shadowOf(choose).getNextStartedActivity();
			assertEquals(ChallengeActivity.class.getName(), challenge.getComponent().getClassName());
			assertEquals(k, challenge.getIntExtra("next", 0));
		}
		// No locked click stores a ball or closes the chooser.
		assertFalse(prefs().contains("defaultFooty"));
		assertFalse(choose.isFinishing());

		// the challenges control opens the challenge screen on the first challenge not yet done
		ViewGroup table = (ViewGroup) choose.findViewById(R.id.jabulani).getParent();
		// Child 0 of the rows' parent is the challenges control; with no flag set, it opens on
		// challenge 1.
		table.getChildAt(0).performClick();
		Intent challenges = shadowOf(choose).getNextStartedActivity();
		assertEquals(ChallengeActivity.class.getName(), challenges.getComponent().getClassName());
		assertEquals(1, challenges.getIntExtra("next", 0));
	}

	@Test
	public void challengeScreenShowsTheNextChallenge() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("next", 3);
		ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();

		// The first child of the content view is the TextView itself, showing the text of
		// challenge 3.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ChallengeActivity.chal3, ((TextView) content).getText().toString());
	}
}
