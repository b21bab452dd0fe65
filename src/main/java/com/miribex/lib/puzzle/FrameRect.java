/*
 * Holds a rectangle as origin plus size and works out its right and bottom edges on demand, so
 * they follow any change to the public fields.
 */
package com.miribex.lib.puzzle;

import android.graphics.Rect;

/**
 * A rectangle in puzzle units, given as left, top, width and height.
 */
public class FrameRect {
	public int left;
	public int top;
	public int width;
	public int height;

	public FrameRect() {
	}

	public FrameRect(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Left 10 and width 30 give 40.
	 */
	public int getRight() {
		return left + width;
	}

	public int getBottom() {
		return top + height;
	}

	public Rect toRect() {
		return new Rect(left, top, getRight(), getBottom());
	}

	public FrameRect copy() {
		return new FrameRect(left, top, width, height);
	}
}
