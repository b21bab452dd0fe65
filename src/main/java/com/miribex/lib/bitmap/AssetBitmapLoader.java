package com.miribex.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;

import java.io.IOException;
import java.io.InputStream;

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
        try (InputStream in = StyleSquareMirrorApplication.getAppContext().getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
