/*
 * Shows a full-screen splash screen with an underlined privacy-policy link that opens in a
 * browser, then schedules two delayed steps on one Handler. At splashDelay it starts HomeActivity,
 * and 1500 ms later it finishes itself. onDestroy clears that Handler, so neither step runs once
 * the activity is gone.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

public class LanchActivity  extends Activity {
	
	Handler handler = new Handler();
	
	int splashDelay = 2000;
 
	private void openHome() {
		Intent it = new Intent(this, HomeActivity.class);
		startActivity(it);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 

				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launch);
		

		TextView privacy = (TextView) findViewById(R.id.hint_privacy_link_id);	
		privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		privacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any failure to start a viewer, such as no app handling the link, is swallowed
				// and the tap does nothing.
				try{
					Uri uri = Uri.parse("http://203.0.113.7/Policy/Android/Squaremirror/PrivacyPolicy.html");   
					Intent it = new Intent(Intent.ACTION_VIEW, uri);   
					startActivity(it); 
				}catch(Throwable e){
					
				}
			}
		});
		
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				openHome();
			}
		}, splashDelay);
		// Finishing waits 2000 + 1500 = 3500 ms, so the splash stays alive behind HomeActivity for
		// a while after that screen starts.
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				finish();
			}
		}, splashDelay + 1500);
	}
	
	@Override
	protected void onDestroy() {
		// A null token removes every pending Runnable and message on this Handler, so leaving
		// during the splash cancels both the HomeActivity start and the later finish.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
