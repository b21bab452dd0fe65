/*
 * Shows two text-mode choices, frames fr_1 and fr_2, that report 1 and 2 to the registered
 * TextModeSelectedListener. On creation it decodes two icons from the app assets into ImageViews.
 * recycleBitmaps frees those icons when the bar is no longer shown.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;

public class TextModeBar extends FrameLayout {
	private View frameOneView;
	private View frameTwoView;

	private ImageView imageOneView;
	private ImageView imageTwoView;

	private Bitmap tagBitmap;
	private Bitmap snapBitmap;



	public interface TextModeSelectedListener {
		public void onTextModeSelected(int nIndex);
	}

	public TextModeBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private TextModeSelectedListener selectedListener;

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_text_bar, this, true);

		// A frame missing from the layout is skipped by the null checks below. The values 1 and 2
		// are what the callback receives, counted from 1.
		frameOneView = findViewById(R.id.fr_1);
		frameTwoView = findViewById(R.id.fr_2);


		if (frameOneView != null) {
			frameOneView.setOnClickListener(new TextIndexClickListener(1));
		}

		if (frameTwoView != null) {
			frameTwoView.setOnClickListener(new TextIndexClickListener(2));
		}



		imageOneView = (ImageView) findViewById(R.id.img_1);
		imageTwoView = (ImageView) findViewById(R.id.img_2);

		// Kept in fields so recycleBitmaps can free them; the ImageViews still reference them
		// afterwards.
		tagBitmap = BitmapUtil.getImageFromAssets(getResources(),"snapicon/tag.png");
		snapBitmap = BitmapUtil.getImageFromAssets(getResources(),"snapicon/snap.png");

		imageOneView.setImageBitmap(tagBitmap);
		imageTwoView.setImageBitmap(snapBitmap);

	}

	/**
	 * Each field is nulled after recycling, so calling this again does nothing.
	 */
	public void recycleBitmaps() {

		if (tagBitmap != null && !tagBitmap.isRecycled()) {
			tagBitmap.recycle();
			tagBitmap = null;
		}

		if (snapBitmap != null && !snapBitmap.isRecycled()) {
			snapBitmap.recycle();
			snapBitmap = null;
		}
	}

	public void setOnTextModeSelectedListener(TextModeSelectedListener listener) {
		selectedListener = listener;
	}

	/**
	 * Holds one frame's index and reads the outer listener at tap time, so a listener set later
	 * still receives taps.
	 */
	class TextIndexClickListener implements OnClickListener {
		int index;

		public TextIndexClickListener(int nIndex) {
			index = nIndex;
		}

		@Override
		public void onClick(View v) {
			if (selectedListener != null) {
				selectedListener.onTextModeSelected(index);
			}
		}
	}
}
