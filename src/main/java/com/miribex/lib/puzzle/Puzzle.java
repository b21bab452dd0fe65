package com.miribex.lib.puzzle;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.io.FileLocation;

/**
 * A fragment template, read from fragment/<id>/PuzzleInfo.xml by PuzzleParser. Sizes and rects are
 * in puzzle units; image names are relative to the root path.
 */
public class Puzzle {
	private String resId = "";
	private int version;
	private String name = "";
	private String iconPath = "";
	private int width;
	private int height;
	private int photoAmount;
	private int formatAmount;
	private int backgroundColor = Color.WHITE;
	private String backgroundName = "";
	private String backgroundTile = "";
	private List<PhotoPuzzle> photoPuzzles = new ArrayList<PhotoPuzzle>();
	private List<ImagePuzzle> imagePuzzles = new ArrayList<ImagePuzzle>();
	private List<TextPuzzle> textPuzzles = new ArrayList<TextPuzzle>();
	private boolean failed;
	private String rootPath = "";
	private FileLocation fileLocation;

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPhotoCount() {
		return photoAmount;
	}

	public void setPhotoAmount(int photoAmount) {
		this.photoAmount = photoAmount;
	}

	public void setFormatAmount(int formatAmount) {
		this.formatAmount = formatAmount;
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

	public void setBackgroundImagePath(String backgroundImagePath) {
		this.backgroundName = backgroundImagePath;
	}

	public void setBackgroundTile(String backgroundTile) {
		this.backgroundTile = backgroundTile;
	}

	/**
	 * PuzzleInfo.xml carries no layout type, so it is always 0 (PuzzleParser then insets derived
	 * frame rects by 70).
	 */
	public int getLayoutType() {
		return 0;
	}

	public List<PhotoPuzzle> getPhotoPuzzles() {
		return photoPuzzles;
	}

	public void addPhotoPuzzle(PhotoPuzzle photoPuzzle) {
		photoPuzzles.add(photoPuzzle);
	}

	public List<ImagePuzzle> getImagePuzzles() {
		return imagePuzzles;
	}

	public void addImagePuzzle(ImagePuzzle imagePuzzle) {
		imagePuzzles.add(imagePuzzle);
	}

	public List<TextPuzzle> getTextPuzzles() {
		return textPuzzles;
	}

	public void addTextPuzzle(TextPuzzle textPuzzle) {
		textPuzzles.add(textPuzzle);
	}

	/**
	 * True when parsing stopped on an error; the pieces read before it are kept.
	 */
	public boolean isInvalid() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	/**
	 * The folder the template's images are named relative to: an asset folder ending in "/", or a
	 * downloaded material's directory.
	 */
	public String getRootPath() {
		return rootPath;
	}

	public void setResPath(String resPath) {
		this.rootPath = resPath;
	}

	public FileLocation getFileLocation() {
		return fileLocation;
	}

	public void setFileLocation(FileLocation fileLocation) {
		this.fileLocation = fileLocation;
	}
}
