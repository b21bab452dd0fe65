package com.miribex.lib.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo piece of a puzzle. The shape is either a path description (it contains ":") or the
 * name of a mask image; an empty name means the plain frame rect.
 */
public class PhotoPuzzle {
	/**
	 * The first rect is the piece; a second one, if any, is where the piece moves as the inner
	 * border grows.
	 */
	private List<FrameRect> rects = new ArrayList<FrameRect>();
	private String shapeName = "";
	private String endShapeName = "";
	private String filterPath = "";
	private String backgroundName = "";
	private FrameRect backgroundRect = new FrameRect();
	private boolean mirrorHorizontal;
	private boolean mirrorVertical;
	private int filterColor;
	/**
	 * Below 0 means "leave the saturation alone".
	 */
	private float saturation = -1;
	private boolean blur;

	public List<FrameRect> getRects() {
		return rects;
	}

	public void addFrameRect(FrameRect rect) {
		rects.add(rect);
	}

	public String getShapeName() {
		return shapeName;
	}

	public void setMaskPath(String maskPath) {
		this.shapeName = maskPath;
	}

	public String getEndShapeName() {
		return endShapeName;
	}

	public void setInnerMaskPath(String innerMaskPath) {
		this.endShapeName = innerMaskPath;
	}

	public void setFilterPath(String filterPath) {
		this.filterPath = filterPath;
	}

	public String getBackgroundName() {
		return backgroundName;
	}

	public void setBackgroundImagePath(String backgroundImagePath) {
		this.backgroundName = backgroundImagePath;
	}

	/**
	 * The background image's rect relative to the piece. A copy, so callers may scale it freely.
	 */
	public FrameRect getBackgroundRect() {
		return backgroundRect.copy();
	}

	public void setBackgroundImageInnerFrame(FrameRect rect) {
		this.backgroundRect = rect;
	}

	public void setMirrorHorizontal(boolean mirrorHorizontal) {
		this.mirrorHorizontal = mirrorHorizontal;
	}

	public void setMirrorVertical(boolean mirrorVertical) {
		this.mirrorVertical = mirrorVertical;
	}

	public int getFilterColor() {
		return filterColor;
	}

	public void setFilterColor(int filterColor) {
		this.filterColor = filterColor;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	/**
	 * A blurred piece shows the blurred preview of the photo instead of the photo.
	 */
	public boolean isFiltered() {
		return blur;
	}

	public void setBlur(boolean blur) {
		this.blur = blur;
	}

	/**
	 * PuzzleInfo.xml has no offset tag, so the photo starts centred in its piece.
	 */
	public float getOffsetX() {
		return 0;
	}

	public float getOffsetY() {
		return 0;
	}
}
