package com.miribex.lib.bitmap;

import android.graphics.Bitmap;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;

import org.aurona.lib.bitmap.BitmapUtil;

/**
 * Decodes an image from the app's assets by path alone, through the application context (so it
 * works only after StyleSquareMirrorApplication.onCreate).
 */
public final class AssetBitmapLoader {

    private AssetBitmapLoader() {
    }

    /**
     * Returns a new bitmap owned by the caller, or null when the asset is missing or not an image.
     */
    public static Bitmap load(String assetPath) {
        return BitmapUtil.getImageFromAssets(StyleSquareMirrorApplication.getAppContext().getResources(), assetPath);
    }
}
