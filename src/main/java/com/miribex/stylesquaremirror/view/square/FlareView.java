/*
 * Draws a group of flares that FlareParser loads from an asset path, and passes every touch to
 * that group. setFlareGroup frees the current group, loads the new one and marks it uninitialized.
 * The next onDraw then sizes the group to the view and moves it to (100, 100), because only by
 * then are the width and height known. createSnapshot renders the same group onto a new ARGB_4444
 * bitmap of the view's size.
 */
package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.stylesquaremirror.view.square.mirror.FlareGroup;
import com.miribex.stylesquaremirror.view.square.mirror.FlareParser;

public class FlareView extends View {
	public interface SizeChangedListener {

		void onViewSizeChanged(int w, int h, int oldw, int oldh);
	}

	private SizeChangedListener sizeListener;

	private FlareGroup flareGroup;

	private boolean initialized;

	private FlareParser loader = new FlareParser();

	public FlareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts with this default group, so flareGroup is set before the first draw unless load
		// returns null.
		setFlareGroup("flares/flares_1/");
	}

	public Bitmap createSnapshot() {
		// The view must already be laid out, because createBitmap rejects a width or height of
		// zero.
		Bitmap bm = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
		if (null != bm && !bm.isRecycled()) {
			Canvas canvas = new Canvas(bm);
			if (null != flareGroup) {
				flareGroup.draw(canvas);
			}
		}
		return bm;
	}

	public void releaseFlares() {
		if (flareGroup != null) {
			flareGroup.recycle();
		}
	}

	public SizeChangedListener getSizeChangedListener() {
		return sizeListener;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!initialized && flareGroup != null) {
			flareGroup.setSize(getWidth(), getHeight());

			flareGroup.moveTo(100.0f, 100.0f);

			initialized = true;
		}

		if (flareGroup != null) {
			flareGroup.draw(canvas);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (this.sizeListener != null) {
			this.sizeListener.onViewSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (flareGroup != null) {
			flareGroup.onTouchEvent(event);
		}

		invalidate();

		// Returning true keeps the later events of the gesture coming to this view.
		return true;
	}

	public void setFlareGroup(String xmlPath) {
		releaseFlares();

		flareGroup = loader.load(getContext(), xmlPath);

		initialized = false;

		invalidate();
	}

	public void setGroupAlpha(int alpha) {
		if (flareGroup != null) {
			flareGroup.setAlphaPercent(alpha);
		}

		invalidate();
	}

	/**
	 * @param sizeListener the sizeListener to set
	 */
	public void setSizeChangedListener(SizeChangedListener sizeListener) {
		this.sizeListener = sizeListener;
	}

}
