/*
 * Holds the settings of one text piece and collects that piece's frame rects; PuzzleParser fills
 * it through the setters while a textPuzzle element is open. Fields start at defaults such as left
 * alignment, the default typeface, white text, a font size range of 10 to 10 and a maxCount of -1,
 * and each keeps its default when the XML omits or empties the matching element.
 */
package com.miribex.lib.puzzle;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class TextPuzzle {

	private int type = 0;
	private String text = "";
	private String format = "";
	private String language = "";
	private Paint.Align align = Paint.Align.LEFT;
	private int caseMode = 0;
	private boolean editable = false;
	private Typeface font = Typeface.DEFAULT;
	private float maximumFontSize = 10;
	private float minimumFontSize = 10;
	private int color = Color.WHITE;
	private boolean shadow = false;
	private float shadowOffsetX = 0;
	private float shadowOffsetY = 0;
	private int shadowColor = 0;
	private int maxCount = -1;
	
	/**
	 * Rects are kept in the order they are added, which for parsed pieces is their order inside
	 * frameRectArray; duplicates are kept.
	 */
	private List<FrameRect> frameRects = new ArrayList<FrameRect>();


	public void setMaximumFontSize(float maximumFontSize) {
		this.maximumFontSize = maximumFontSize;
	}

	/**
	 * Both offsets are set together. The parser supplies them from one point value and leaves them
	 * at 0 when that value is missing or rejected.
	 */
	public void setShadowOffset(float shadowOffsetX, float shadowOffsetY) {
		this.shadowOffsetX = shadowOffsetX;
		this.shadowOffsetY = shadowOffsetY;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAlign(Paint.Align align) {
		this.align = align;
	}

	public void setFont(Typeface font) {
		this.font = font;
	}

	public void addFrameRect(FrameRect r) {
		frameRects.add(r);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setMinimumFontSize(float minimumFontSize) {
		this.minimumFontSize = minimumFontSize;
	}

	public void setCaseMode(int caseMode) {
		this.caseMode = caseMode;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
