/*
 * Describes one border: eight asset paths for the corner and edge tiles, insets, an optional
 * maximum patch size, the border type and a file prefix. BorderRenderer reads these to draw a
 * nine-part border or to pick a whole-image asset. Each tile getter decodes a fresh bitmap on
 * every call, and BorderRenderer recycles each one after drawing it.
 */
package com.miribex.lib.border;

import android.content.Context;
import android.graphics.Bitmap;

public class TBorderRes extends BaseBorderRes{
	private Context context;
	
	/**
	 * Returns null when the path is unset or the asset cannot be opened or decoded; the other tile
	 * getters work the same way.
	 */
	public Bitmap getTopLeftBitmap(){
		if(topLeftPath != null)
			return decodeAsset(context, topLeftPath);
		return null;
	}
	public Bitmap getBottomLeftBitmap(){
		if(bottomLeftPath != null)
			return decodeAsset(context, bottomLeftPath);
		return null;
	}
	public Bitmap getTopRightBitmap(){
		if(topRightPath != null)
			return decodeAsset(context, topRightPath);
		return null;
	}
	public Bitmap getBottomRightBitmap(){
		if(bottomRightPath != null)
			return decodeAsset(context, bottomRightPath);
		return null;
	}
	public Bitmap getLeftBitmap(){
		if(leftPath != null)
			return decodeAsset(context, leftPath);
		return null;
	}
	public Bitmap getRightBitmap(){
		if(rightPath != null)
			return decodeAsset(context, rightPath);
		return null;
	}
	public Bitmap getTopBitmap(){
		if(topPath != null)
			return decodeAsset(context, topPath);
		return null;
	}
	public Bitmap getBottomBitmap(){
		if(bottomPath != null)
			return decodeAsset(context, bottomPath);
		return null;
	}

	public enum LineDrawMode {
		SCALE, TILE
	}

	public enum BorderType {
		IMAGE, NINE
	}

	private String rightPath;

	private String topPath;

	private String leftPath;

	private String bottomPath;

    private String topLeftPath;

    private String bottomLeftPath;

    private String topRightPath;

    private String bottomRightPath;

	/**
	 * Measured in BorderRenderer's 2048-unit canvas space, not in photo pixels; createPatch
	 * divides them by the fit scale.
	 */
	private int leftInset;
	private int topInset;
	private int rightInset;
	private int bottomInset;

    /**
     * A positive value fixes the rendered patch size in pixels and makes tiles draw at native
     * size; zero keeps BorderRenderer's defaults.
     */
    private int maxSize;
	/**
	 * Defaults to NINE, so a border is rendered from tiles unless it is set to IMAGE.
	 */
	private BorderType borderType = BorderType.NINE;

	/**
	 * Read by createImagePatch, which appends 1.png or 2.png to it.
	 */
	private String filePrefix = null;

	public int getLeftInset() {
		return leftInset;
	}

	public void setLeftInset(int leftInset) {
		this.leftInset = leftInset;
	}

	public int getTopInset() {
		return topInset;
	}

	public void setTopInset(int topInset) {
		this.topInset = topInset;
	}

	public int getRightInset() {
		return rightInset;
	}

	public void setRightInset(int rightInset) {
		this.rightInset = rightInset;
	}

	public int getBottomInset() {
		return bottomInset;
	}

	public void setBottomInset(int bottomInset) {
		this.bottomInset = bottomInset;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public BorderType getBorderType() {
		return borderType;
	}

	public void setBorderType(BorderType borderType) {
		this.borderType = borderType;
	}

	public void setFilePrefix(String filePrefix) {
		this.filePrefix = filePrefix;
	}

	public String getFilePrefix() {
		return filePrefix;
	}

	public TBorderRes(Context context)
	{
		this.context = context;
		// The base resource loads the icon (and image) with its own context.
		setContext(context);
	}

    public void setLeftPath(String path)
    {
        leftPath = path;
    }
    public void setRightPath(String rightPath) {
        this.rightPath = rightPath;
    }

    public void setTopPath(String topPath) {
        this.topPath = topPath;
    }

    public void setBottomPath(String bottomPath) {
        this.bottomPath = bottomPath;
    }

    public void setTopLeftPath(String topLeftPath) {
        this.topLeftPath = topLeftPath;
    }

    public void setBottomLeftPath(String bottomLeftPath) {
        this.bottomLeftPath = bottomLeftPath;
    }

    public void setTopRightPath(String topRightPath) {
        this.topRightPath = topRightPath;
    }

    public void setBottomRightPath(String bottomRightPath) {
        this.bottomRightPath = bottomRightPath;
    }
}
