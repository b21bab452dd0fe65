/*
 * Background resource that can also load its image and icon from a file path when the location
 * type is CACHE. In that case it decodes the file at full size through decodeFile. Other location
 * types use the inherited WBImageRes behaviour or BitmapUtil. getAsyncImageBitmap decodes on the
 * calling thread and reports to the listener before it returns.
 */
package com.miribex.lisquare.resource.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class BgImageRes extends WBImageRes {

	private boolean preload = true;
	private int sampleSize = 0;
	private boolean loaded = false;

	public BgImageRes() {
	}

	/**
	 * Opens the path as a file and decodes it with the given sample size: 1 keeps full resolution,
	 * 2 halves each side. Returns null if the file cannot be opened or decoded, and the stream is
	 * closed either way.
	 */
	private Bitmap decodeFile(Context context, String path, int scale) {
		Bitmap largeBitmap = null;
		try (InputStream is = new FileInputStream(path)) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			largeBitmap = BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return largeBitmap;

	}

	@Override
	public void getAsyncImageBitmap(Context context, WBImageRes.OnResImageLoadListener listener) {
		// A null type is reported as a failure. No branch below matches null, so control then
		// reaches the final return without a second report.
		if (this.imageType == null && listener != null) {
			listener.onImageLoadFail();
		}
		Bitmap bitmap;

		if (imageType == WBRes.LocationType.RES) {
			if (listener == null) {
				return;
			}
			bitmap = BitmapUtil.decodeResource(getContext().getResources(), imageResId);
		} else if (imageType == WBRes.LocationType.ASSERT) {
			if (listener == null) {
				return;
			}
			bitmap = BitmapUtil.getImageFromAssets(context.getResources(), getImageFileName());
		} else if (imageType == WBRes.LocationType.CACHE) {
			// For CACHE the file is decoded before the listener check, and a null result is
			// reported as a failure. The RES and ASSERT branches pass their result to
			// onImageLoadFinish without a null check.
			bitmap = decodeFile(context, getImageFileName(), 1);

			if (listener == null) {
				return;
			}
			if (bitmap == null) {
				listener.onImageLoadFail();
				return;
			}
		} else {
			return;
		}

		listener.onImageLoadFinish(bitmap);

	}

	@Override
	public Bitmap getImageBitmap() {
		if (imageType == WBRes.LocationType.CACHE) {
			return decodeFile(this.context, getImageFileName(), 1);
		}

		return super.getImageBitmap();
	}

	@Override
	public Bitmap getIconBitmap() {
		// With no icon file name there is no icon, and BgAdapter then shows an empty thumbnail.
		if (this.getIconFileName() == null) {
			return null;
		}
		if (this.getIconType() == WBRes.LocationType.CACHE) {
			return decodeFile(this.context, this.getIconFileName(), 1);
		}

		return super.getIconBitmap();
	}
	
}
