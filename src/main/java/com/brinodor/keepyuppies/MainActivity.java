package com.brinodor.keepyuppies;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Main screen. It hands the score views to PhysicsWorld and counts app opens so it can prompt for
 * a review.
 */
public class MainActivity extends Activity {

	private SharedPreferences prefs;
	private SharedPreferences.Editor edit;

	public static int REMIND_REVIEW_INTERVAL = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only honours window features requested before setContentView, so this must stay
		// above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/helvetica.otf");

		TextView score = (TextView) findViewById(R.id.scoreTv);
		score.setTypeface(font);
		// PhysicsWorld writes to these static views from its touch handler, so they must be
		// assigned before the game surface receives a touch.
		PhysicsWorld.scoreTv = score;

		TextView highscore = (TextView) findViewById(R.id.highscoreTv);
		highscore.setTypeface(font, Typeface.ITALIC);
		PhysicsWorld.highscoreTv = highscore;

		// This is the same "prefs" file and "highscore" key that PhysicsWorld writes. It reads 0
		// when nothing has been stored yet.
		prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		highscore.setText("Highscore - " + prefs.getInt("highscore", 0));

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().sendView("Main activity");

		// While this activity is in front, the hardware volume keys adjust the music stream rather
		// than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

	}

	public void openOptions(View v) {
		openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		// set mute/unmute option accordingly
		if (!prefs.getBoolean("sound", true)) {
			// user muted sound, so provide option to unmute
			menu.getItem(3).setTitle("Play sounds");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A fresh editor is taken on every selection, but only the togglesound branch commits it.
		edit = prefs.edit();

		switch (item.getItemId()) {
		case R.id.chooseball:
			startActivity(new Intent(this, ChooseFootballActivity.class));
			break;

		case R.id.share:

			String text = "I just scored "
					+ prefs.getInt("highscore", 0)
					+ " on Keep Ups! Check it out http://tinyurl.com/772szxe #KeepUpsAndroid";

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);

			// start the chooser in a new task
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// set data type to plaintext
			sharingIntent.setType("text/plain");

			// add text to intent
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

			EasyTracker.getTracker().sendView("Share Score");
			startActivity(Intent.createChooser(sharingIntent, "Share using"));

			break;

		case R.id.togglesound:

			// Sound counts as on when the key is absent. The stored flag and the item title flip
			// together, so the label stays in step with what onCreateOptionsMenu reads.
			if (prefs.getBoolean("sound", true)) {
				item.setTitle("Play sounds");
				edit.putBoolean("sound", false);
				Log.v("user-gen", "got here");
			} else {
				item.setTitle("Mute sounds");
				edit.putBoolean("sound", true);
				Log.v("user-gen", "got here2");
			}

			edit.commit();
			break;

		case R.id.feedback:

			// go to google play
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					.setData(Uri
							.parse("market://details?id=com.brinodor.keepyuppies"));
			startActivity(goToMarket);

		}
		// Returning true marks every selection as handled, including ids that match no case.
		return true;
	}

	// onResume fires when activity is created and resumed
	@Override
	public void onResume() {

		// read whether the user has reviewed and how often the app was opened
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// These locals shadow the fields of the same names; this method never touches the fields.
		SharedPreferences.Editor edit = prefs.edit();
		boolean reviewed = prefs.getBoolean("reviewed", false);

		// get how many times app has been opened
		int timesOpened = prefs.getInt("timesOpened", 0);

		// we increment app runs every time app is opened
		timesOpened++;

		// ask the user to rate the app every REMIND_REVIEW_INTERVAL times,
		// at most three times, unless he has already reviewed
		if (timesOpened % REMIND_REVIEW_INTERVAL == 0 && timesOpened > 0
				&& timesOpened < REMIND_REVIEW_INTERVAL * 3 + 1 && !reviewed) {
			// With an interval of 4, the prompt appears on opens 4, 8 and 12 only. Open 16 fails
			// the "< 13" bound.
			Intent requestReview = new Intent(this, FeedbackActivity.class);
			startActivity(requestReview);
		}

		// The counter is saved on every resume, even after a review. Coming back from
		// FeedbackActivity also counts as an open.
		edit.putInt("timesOpened", timesOpened);
		edit.commit();

		super.onResume();
	}
}
