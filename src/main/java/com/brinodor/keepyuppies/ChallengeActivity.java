/*
 * Shows the description of one challenge as a full-screen text view with no title bar. The text is
 * chosen by the "next" intent extra.
 */
package com.brinodor.keepyuppies;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class ChallengeActivity extends Activity {
	
	/**
	 * Each string describes the challenge with the same number. The numbers match the "chalN"
	 * preference keys and the "next" extra.
	 */
	public static String chal1= "Achieve a grading of Blue Square Premier or better (over 3 points)";
	public static String chal2= "Achieve a grading of npower Championship or better (over 22 points)";
	public static String chal3= "Hit the ball over 7m above the top of the screen and keep it up on return";
	public static String chal4= "Score 28 or over without hitting the side walls, or going over the top of the screen";
	public static String chal5= "Achieve a grading of Premiership or better (over 33 points)";
	public static String chal6= "Achieve a grading of Champions League or better (over 42 points)";
	public static String chal7= "Achieve a grading of World Cup (over 50 points)";
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
	
		// Must run before setContentView, or the request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView txt= new TextView(this);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helvetica.otf");
		txt.setPadding(15,15,15,15);
		txt.setTextSize(25);
		txt.setTextColor(0xFFFCE80A);
		txt.setTypeface(font);
		
		// Values outside 1 to 7, including the default 0 when the extra is absent, leave s as a
		// bare bold tag, which shows no text.
		int nextChal= getIntent().getIntExtra("next", 0);
		String s= "<b>";
		if (nextChal==1)
			s=chal1;
		if (nextChal==2)
			s=chal2;
		if (nextChal==3)
			s=chal3;
		if (nextChal==4)
			s=chal4;
		if (nextChal==5)
			s=chal5;
		if (nextChal==6)
			s=chal6;
		if (nextChal==7)
			s=chal7;
		txt.setText(Html.fromHtml(s));
		
		setContentView(txt);
	}
}
