/*
 * Gathers one decoration piece's settings through setters, starting from no rects, empty image and
 * shape names, and alpha 1. Some setters store under other names: setImagePath fills
 * backgroundName and setMaskPath fills shapeName.
 */
package com.miribex.lib.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * A decoration piece of a puzzle: an image (or a plain colour) in a frame rect, cut by an optional
 * shape.
 */
public class ImagePuzzle {
	/**
	 * getRects hands out this list itself, so callers that add or remove entries change the piece.
	 */
	private List<FrameRect> rects = new ArrayList<FrameRect>();
	private int type;
	private int backgroundColor;
	private String backgroundName = "";
	private int weatherColor;
	private String shapeName = "";
	/**
	 * Stays 1 until setAlpha replaces it.
	 */
	private double alpha = 1;

	public List<FrameRect> getRects() {
		return rects;
	}

	public void addFrameRect(FrameRect rect) {
		rects.add(rect);
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundName() {
		return backgroundName;
	}

	public void setImagePath(String imagePath) {
		this.backgroundName = imagePath;
	}

	public void setWeatherColor(int weatherColor) {
		this.weatherColor = weatherColor;
	}

	public String getShapeName() {
		return shapeName;
	}

	public void setMaskPath(String maskPath) {
		this.shapeName = maskPath;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}
}
