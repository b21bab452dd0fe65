package com.miribex.lib.border;

import android.graphics.Bitmap;

/**
 * Render result: a bitmap plus the margins around the content. For IMAGE borders, right and bottom
 * hold the requested width and height instead.
 */
public class BorderPatch {

	/**
	 * bitmap
	 */
	public Bitmap bitmap;
	public int left;
	public int top;
	public int right;
	public int bottom;

	public BorderPatch(Bitmap bitmap, int left, int top, int right, int bottom) {
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Getter for bitmap
	 * 
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Getter for left
	 * 
	 * @return the left
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * Getter for top
	 * 
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * Getter for right
	 * 
	 * @return the right
	 */
	public int getRight() {
		return right;
	}

	/**
	 * Getter for bottom
	 * 
	 * @return the bottom
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * Can be called repeatedly. Afterwards getBitmap returns null.
	 */
	public void recycle() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
}
