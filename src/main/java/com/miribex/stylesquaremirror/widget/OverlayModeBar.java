/*
 * Shows overlay choices as tappable frames, each bound to a fixed index that
 * OverlayIndexClickListener passes to the registered OverlayItemSelectedListener. On creation it
 * decodes a texture image and a noise image from the app assets and shows them in two preview
 * ImageViews. recycleBitmaps frees the bitmaps held in fields, so call it once the bar is no
 * longer shown; a recycled bitmap cannot be drawn again.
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

public class OverlayModeBar extends FrameLayout {
	private View frameOneView;
	private View frameTwoView;
	private View frameFiveView;
	private View frameSixView;

	private ImageView overlayFiveView;
	private ImageView overlaySixView;

	private Bitmap bitmapOne;
	private Bitmap bitmapTwo;
	private Bitmap bitmapThree;
	private Bitmap bitmapFour;
	private Bitmap textureBitmap;
	private Bitmap noiseBitmap;

	public interface OverlayItemSelectedListener {
		public void onOverlaySelected(int nIndex);
	}

	public OverlayModeBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private OverlayItemSelectedListener itemSelectedListener;

	/**
	 * Frames absent from the inflated layout come back null from findViewById and are skipped by
	 * the checks below. The numbers passed to the click listeners are the values the callback
	 * receives, not positions in the layout.
	 */
	private void initView(Context context) {
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_overlay_bar, this, true);

		frameOneView = findViewById(R.id.fr_1);
		frameFiveView = findViewById(R.id.fr_5);
		frameSixView = findViewById(R.id.fr_6);

		if (frameTwoView != null) {
			frameTwoView.setOnClickListener(new OverlayIndexClickListener(4));
		}

		if (frameFiveView != null) {
			frameFiveView.setOnClickListener(new OverlayIndexClickListener(5));
		}

		if (frameSixView != null) {
			frameSixView.setOnClickListener(new OverlayIndexClickListener(6));
		}

		overlayFiveView = (ImageView) findViewById(R.id.img_overlay_5);
		overlaySixView = (ImageView) findViewById(R.id.img_overlay_6);

		// Both bitmaps are kept in fields so recycleBitmaps can free them later; the ImageViews
		// keep pointing at them even after that.
		textureBitmap = BitmapUtil.getImageFromAssets(getResources(), "overlay/texture.png");
		noiseBitmap = BitmapUtil.getImageFromAssets(getResources(), "overlay/noise.png");

		overlayFiveView.setImageBitmap(textureBitmap);
		overlaySixView.setImageBitmap(noiseBitmap);
	}

	/**
	 * Each bitmap is recycled only when it is present and not yet recycled, and its field is then
	 * nulled, so a second call does nothing.
	 */
	public void recycleBitmaps() {

		if (bitmapOne != null && !bitmapOne.isRecycled()) {
			bitmapOne.recycle();
			bitmapOne = null;
		}

		if (bitmapTwo != null && !bitmapTwo.isRecycled()) {
			bitmapTwo.recycle();
			bitmapTwo = null;
		}

		if (bitmapThree != null && !bitmapThree.isRecycled()) {
			bitmapThree.recycle();
			bitmapThree = null;
		}

		if (bitmapFour != null && !bitmapFour.isRecycled()) {
			bitmapFour.recycle();
			bitmapFour = null;
		}
		if (textureBitmap != null && !textureBitmap.isRecycled()) {
			textureBitmap.recycle();
			textureBitmap = null;
		}
		if (noiseBitmap != null && !noiseBitmap.isRecycled()) {
			noiseBitmap.recycle();
			noiseBitmap = null;
		}

	}

	/**
	 * Replaces any earlier listener; with null, taps are ignored because the click handler checks
	 * for it.
	 */
	public void setOnItemSelectedListener(OverlayItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/**
	 * One instance per frame, holding that frame's index. It reads the outer listener at tap time,
	 * so a listener set after construction still receives taps.
	 */
	class OverlayIndexClickListener implements OnClickListener {
		int index;

		public OverlayIndexClickListener(int nIndex) {
			index = nIndex;
		}

		@Override
		public void onClick(View v) {

			if (itemSelectedListener != null) {
				itemSelectedListener.onOverlaySelected(index);
			}
		}
	}
}
