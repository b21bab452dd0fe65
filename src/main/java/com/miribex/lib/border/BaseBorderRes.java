/*
 * Base for border resources: holds a resource type and a ready flag, and decodes a bitmap from an
 * app asset. The decode returns null if the asset cannot be opened.
 */
package com.miribex.lib.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.resource.WBImageRes;

public class BaseBorderRes extends WBImageRes {
	protected EResType resType;
	public boolean ready = false;

	protected Bitmap decodeAsset(Context context, String path) {
		Bitmap bitmap = null;
		try (InputStream stream = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {

			e.printStackTrace();

		}
		return bitmap;
	}

	public void setResType(EResType resType) {
		this.resType = resType;
	}
}
