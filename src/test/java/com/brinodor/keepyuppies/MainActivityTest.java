/*
 * Robolectric tests of MainActivity's window, options menu, sharing, store link, review prompt and
 * the screen views logged under the "Tracker" tag. Each test writes the prefs it needs before
 * starting the activity, then taps controls and reads the intent that the shadow recorded as
 * started. openOptions taps the options button, then uses reflection to get the menu that the
 * window built in its panel state. The review tests count opens through timesOpened, which goes up
 * on each resume.
 */
package com.brinodor.keepyuppies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * No graphics mode is set, because nothing here reads pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The store page that both the Rate item and the feedback screen's first button open.
	 */
	private static final String MARKET = "market://details?id=com.brinodor.keepyuppies";

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the options control and returns the menu that the window prepared. */
	private static Menu openOptions(MainActivity activity) {
		activity.findViewById(R.id.imageButton1).performClick();
		// getPanelState and its menu field are private to the platform window, so they are reached
		// by reflection; false asks for an existing panel rather than a new one.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
				ClassParameter.from(boolean.class, false));
		return ReflectionHelpers.getField(panel, "menu");
	}

	private static List<String> titles(Menu menu) {
		List<String> titles = new ArrayList<>();
		// Titles are kept in menu order; the sound item is at index 3.
		for (int i = 0; i < menu.size(); i++)
			titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	@Test
	public void startsFullScreenWithTheStoredHighscore() {
		prefs().edit().putInt("highscore", 7).commit();
		MainActivity activity = start();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The fullscreen bit must be set in the window's layout flags.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("Highscore - 7", ((TextView) activity.findViewById(R.id.highscoreTv)).getText().toString());
		assertTrue(activity.findViewById(R.id.imageButton1).isShown());
		assertNotNull(PhysicsWorld.footy);
	}

	@Test
	public void optionsControlOpensTheMenu() {
		MainActivity activity = start();
		Menu menu = openOptions(activity);

		assertEquals(Arrays.asList("Choose ball", "Share score", "Rate", "Mute sounds"), titles(menu));
		// Runs the item's action as if the user had chosen it.
		menu.performIdentifierAction(R.id.chooseball, 0);
		assertEquals(ChooseFootballActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundToggleFlipsTheFlagAndTheTitleTogether() {
		Menu menu = openOptions(start());

		menu.performIdentifierAction(R.id.togglesound, 0);
		assertEquals("Play sounds", menu.getItem(3).getTitle().toString());
		// The default passed to getBoolean is the opposite of the expected value, so a missing key
		// also fails the check.
		assertFalse(prefs().getBoolean("sound", true));

		menu.performIdentifierAction(R.id.togglesound, 0);
		assertEquals("Mute sounds", menu.getItem(3).getTitle().toString());
		assertTrue(prefs().getBoolean("sound", false));

		// a menu made while muted offers to play sounds
		prefs().edit().putBoolean("sound", false).commit();
		// A new activity reads the stored flag when it builds its menu.
		assertEquals("Play sounds", openOptions(start()).getItem(3).getTitle().toString());
	}

	@Test
	public void shareOffersTheHighscore() {
		prefs().edit().putInt("highscore", 12).commit();
		MainActivity activity = start();
		openOptions(activity).performIdentifierAction(R.id.share, 0);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps a text/plain send intent whose text starts with the stored highscore,
		// 12.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just scored 12 on Keep Ups! "));
	}

	@Test
	public void rateOpensTheMarket() {
		MainActivity activity = start();
		openOptions(activity).performIdentifierAction(R.id.feedback, 0);

		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(MARKET, market.getDataString());
	}

	@Test
	public void fourthOpenAsksForAReview() {
		// Three earlier opens make this start the fourth, which starts FeedbackActivity.
		prefs().edit().putInt("timesOpened", 3).commit();
		Intent prompt = shadowOf(start()).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), prompt.getComponent().getClassName());

		// Built from the prompt intent; its first button opens the store, finishes and records
		// "reviewed".
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, prompt).setup().get();
		feedback.findViewById(R.id.button1).performClick();
		assertEquals(MARKET, shadowOf(feedback).getNextStartedActivity().getDataString());
		assertTrue(feedback.isFinishing());
		assertTrue(prefs().getBoolean("reviewed", false));

		Activity later = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The second button only finishes, starting nothing.
		later.findViewById(R.id.button2).performClick();
		assertTrue(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
	}

	@Test
	public void reviewPromptComesOnOpensFourEightAndTwelveOnlyUntilReviewed() {
		// setup() counts as the first open, and each pause and resume counts as one more.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<Integer> prompts = new ArrayList<>();
		for (int open = 1; open <= 16; open++) {
			if (open > 1)
				controller.pause().resume();
			// The shadow removes what it returns, so null means this open showed no prompt.
			if (shadowOf(controller.get()).getNextStartedActivity() != null)
				prompts.add(open);
		}
		// There is no prompt on open 16, even though the counter still reaches 16.
		assertEquals(Arrays.asList(4, 8, 12), prompts);
		assertEquals(16, prefs().getInt("timesOpened", 0));

		// Once "reviewed" is set, the fourth open no longer prompts.
		prefs().edit().putInt("timesOpened", 3).putBoolean("reviewed", true).commit();
		assertNull(shadowOf(start()).getNextStartedActivity());
	}

	@Test
	public void screensReportTheirViewsToAnalytics() {
		MainActivity activity = start();
		openOptions(activity).performIdentifierAction(R.id.share, 0);
		Robolectric.buildActivity(ChooseFootballActivity.class).setup();

		List<String> views = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker"))
			views.add(item.msg);
		// One view is logged for each screen shown, in the order the screens were reached.
		assertEquals(Arrays.asList("sendView: Main activity", "sendView: Share Score", "sendView: Choose football"), views);
	}
}
