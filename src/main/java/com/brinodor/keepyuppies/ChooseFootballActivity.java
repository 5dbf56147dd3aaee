/*
 * Ball picker screen. It reads the seven "chalN" flags and marks each ball whose challenge is not
 * done with a red row, a "Complete challenge N" label and a placeholder image. A tap on an
 * unlocked ball saves its drawable id as "defaultFooty", replaces the static PhysicsWorld.footy
 * with a Football built from it, and closes the screen. A tap on a locked ball opens
 * ChallengeActivity for that challenge instead. The first row's ball needs no challenge.
 */
package com.brinodor.keepyuppies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class ChooseFootballActivity extends Activity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor edit;
	/**
	 * Index i holds challenge i+1's flag. It is set in onCreate and read by both click handlers.
	 */
	private Boolean[] completed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footballlayout);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().sendView("Choose football");
		
		Typeface font= Typeface.createFromAsset(getAssets(), "fonts/helvetica.otf");
		TextView[] tvs= new TextView[8];
		tvs[0]= ((TextView)findViewById(R.id.txt));
		tvs[1]= ((TextView)findViewById(R.id.txt1));
		tvs[2]= ((TextView)findViewById(R.id.txt2));
		tvs[3]= ((TextView)findViewById(R.id.txt3));
		tvs[4]= ((TextView)findViewById(R.id.txt4));
		tvs[5]= ((TextView)findViewById(R.id.txt5));
		tvs[6]= ((TextView)findViewById(R.id.txt6));
		tvs[7]= ((TextView)findViewById(R.id.txt7));
		
		for (int i=0; i<tvs.length; i++)
			tvs[i].setTypeface(font);
		
		prefs= getSharedPreferences("prefs",MODE_PRIVATE);
		edit= prefs.edit();
		
		// Rows, labels and images share one order: index 0 is the always-available ball, and index
		// k is the ball unlocked by challenge k.
		TableRow[] rows= new TableRow[8];
		rows[0]= ((TableRow)findViewById(R.id.jabulani));
		rows[1]= ((TableRow)findViewById(R.id.leather));
		rows[2]= ((TableRow)findViewById(R.id.blackwhite));
		rows[3]= ((TableRow)findViewById(R.id.brazil));
		rows[4]= ((TableRow)findViewById(R.id.multicoloured));
		rows[5]= ((TableRow)findViewById(R.id.nike));
		rows[6]= ((TableRow)findViewById(R.id.beachball));
		rows[7]= ((TableRow)findViewById(R.id.basketball));
		
		ImageView[] imgs= new ImageView[8];
		imgs[0]= ((ImageView)findViewById(R.id.img1));
		imgs[1]= ((ImageView)findViewById(R.id.img2));
		imgs[2]= ((ImageView)findViewById(R.id.img3));
		imgs[3]= ((ImageView)findViewById(R.id.img4));
		imgs[4]= ((ImageView)findViewById(R.id.img5));
		imgs[5]= ((ImageView)findViewById(R.id.img6));
		imgs[6]= ((ImageView)findViewById(R.id.img7));
		imgs[7]= ((ImageView)findViewById(R.id.img8));


		completed= new Boolean[]{prefs.getBoolean("chal1", false),
				prefs.getBoolean("chal2", false),
				prefs.getBoolean("chal3", false),
				prefs.getBoolean("chal4", false),
				prefs.getBoolean("chal5", false),
				prefs.getBoolean("chal6", false),
				prefs.getBoolean("chal7", false)};
		for (int i=0; i < completed.length; i++){
			// Shifted by one because slot 0 of the view arrays has no challenge, so completed[0]
			// governs rows[1].
			int k=i+1;
			Log.v("user-gen", Integer.toString(i)+"-i"+Integer.toString(k)+"-k");
			if (!completed[i])
			{
				rows[k].setBackgroundDrawable(getResources().getDrawable(R.drawable.redrowbg));
				tvs[k].setText("Complete challenge "+k);
				imgs[k].setImageResource(R.drawable.ball);
			}
		}
		
		
		
	}

	public void changeFooty(View v)
	{
		Boolean unlocked= true;
		Intent i= new Intent(this, ChallengeActivity.class);
		int ball=0;
		// Each locked case sets unlocked to false and passes the challenge number as "next",
		// leaving ball at 0. The blackwhite case uses else instead of an early break but behaves
		// the same.
		switch (v.getId())
		{
		case R.id.jabulani:
			ball= R.drawable.jabulani;
			break;
		case R.id.leather:
			if (!completed[0]){
				unlocked= false;
				i.putExtra("next", 1);
				break;
			}
			ball= R.drawable.leatherball;
			break;
		case R.id.blackwhite:
			if (!completed[1]){
				unlocked= false;
				i.putExtra("next", 2);
			}
			else ball= R.drawable.football;
			break;
		case R.id.brazil:
			if (!completed[2]){
				unlocked= false;
				i.putExtra("next", 3);
				break;
			}
			ball= R.drawable.brazil;
			break;
		case R.id.multicoloured:
			if (!completed[3]){
				unlocked= false;
				i.putExtra("next", 4);
				break;
			}
			ball= R.drawable.multicoloured;
			break;
		case R.id.nike:
			if (!completed[4]){
				unlocked= false;
				i.putExtra("next", 5);
				break;
			}
			ball= R.drawable.nikefootball;
			break;
		case R.id.beachball:
			if (!completed[5]){
				unlocked= false;
				i.putExtra("next", 6);
				break;
			}
			ball= R.drawable.beachball;
			break;
		case R.id.basketball:
			if (!completed[6]){
				unlocked= false;
				i.putExtra("next", 7);
				break;
			}
			ball= R.drawable.basketball;
			break;
		}
	
		if (!unlocked)
			startActivity(i);
		else
		{
		edit.putInt("defaultFooty", ball);
		edit.commit();
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The display height is passed because Football scales the ball to a fifth of it.
		PhysicsWorld.footy= new Football(BitmapFactory.decodeResource(getResources(), ball), PhysicsWorld.ctx, display.getHeight());
		finish();
		}
	}


	public void openChallenges(View v) {
		int next=1;
		// Finds the first unfinished challenge, capped at 7. With challenges 1 and 2 done, next
		// goes 1, 2, 3 and stops because completed[2] is false. With all done, the next<7 test
		// stops it at 7.
		while (next<completed.length && completed[next-1])
			next++;
		startActivity(new Intent(this, ChallengeActivity.class).putExtra("next", next));
		
	}

}
