/*
 * Asks for a store review. review opens the app's market page, closes the screen and sets
 * "reviewed"; done only closes.
 */
package com.brinodor.keepyuppies;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class FeedbackActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Runs before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbacklayout);
	}
	
	public void review(View v){
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brinodor.keepyuppies"));
		startActivity(goToMarket);
		finish();
		
		// finish only schedules the close, so this write still runs.
		SharedPreferences prefs= getSharedPreferences("prefs",MODE_PRIVATE);
		SharedPreferences.Editor edit= prefs.edit();
		edit.putBoolean("reviewed", true);
		edit.commit();
	}
		
	public void done(View v){
		finish();
	}
}
