/*
 * Shows the about screen from the activity_about layout. The back control finishes the activity,
 * and the share button, its label and the share area are hidden, so this screen offers no sharing.
 */
package com.miribex.stylesquaremirror.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

public class AboutActivity extends FullSizeScreenActivity {

	View backView;
	ImageView shareButton;
	View shareView;
	

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout set in onCreate;
	 * INVISIBLE keeps the share views' space in the layout.
	 */
	public void initView() {
		
		backView = findViewById(R.id.vBack);
		backView.setOnClickListener(new BackClickListener());
		
		shareButton = (ImageView) findViewById(R.id.btshare);
		shareButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.txt_share).setVisibility(View.INVISIBLE);
		shareView = findViewById(R.id.vshare);
		shareView.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
