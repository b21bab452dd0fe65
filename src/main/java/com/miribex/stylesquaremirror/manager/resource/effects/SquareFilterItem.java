/*
 * Filter resource whose output is a generated gradient blended over a source bitmap. The caller
 * sets the source with setSourceBitmap; setBitmapCallback then builds a gradient from this item's
 * rotation, scale and mirror settings and the source's aspect ratio, blends it with
 * GradientBlendFilter at the stored intensity through FilterHelper, and caches the result. Later
 * calls hand back that cache until dispose recycles it.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

import android.graphics.Bitmap;

import com.miribex.stylesquaremirror.view.square.GradientBitmapFactory;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.gpu.blend.GradientBlendFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.BitmapCallback;

public class SquareFilterItem extends FilterRes {
    private float intensity;
    /**
     * blendMode, lightIndex and maskIndex start at -1; FilterResourceList stores parsed colours or
     * 0 in them.
     */
    private int blendMode = -1;

    private int lightIndex = -1;
    private int maskIndex = -1;
    private int rotation;
    private boolean mirror;
    /**
     * These 0.5 defaults remain for items made by the shorter createFilter overloads.
     */
    private float scaleX = 0.5f;
    private float scaleY = 0.5f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    @Override
    public void setSourceBitmap(Bitmap source) {
        // Only the source is replaced; a live cached result is still returned by setBitmapCallback
        // until it is recycled.
        sourceBitmap = source;
    }

    private Bitmap sourceBitmap = null;
    private Bitmap resultBitmap = null;

    // Returns the cached result, or blends a generated gradient over the source bitmap
    @Override
    public void setBitmapCallback(final BitmapCallback callback) {
        // A live cached result skips the whole render and is returned at once.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            callback.onBitmapLoaded(resultBitmap);
        } else {

            try {

            	// Locking on the item keeps two threads from setting up a render of the same item
            	// at once.
            	synchronized (this) {
                	GradientBlendFilter imgFilter = new GradientBlendFilter();

    				GradientBitmapFactory factory = new GradientBitmapFactory();
                    // Without a usable source the ratio stays 1.0; a 1200x800 source gives 1.5.
                    float ratio = 1.0f;
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        ratio = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();
                    }

                    final Bitmap gradientBitmap = factory.createBitmap(this, getRotation(), getScaleX(), getScaleY(), (float) ratio, isMirror());
    				imgFilter.setBitmap(gradientBitmap);
    				imgFilter.setMix(intensity);
    				// The listener caches the blended bitmap and hands it on, recycling the
    				// gradient only after blending has produced the result.
    				FilterHelper.applyFilter(sourceBitmap, imgFilter, new OnPostFilteredListener() {
    					@Override
    					public void postFiltered(Bitmap bitmap) {
    						resultBitmap = bitmap;
    						callback.onBitmapLoaded(resultBitmap);
    						if (gradientBitmap != null && !gradientBitmap.isRecycled()) {
    							gradientBitmap.recycle();
    						}
    					}
    				});
				}
			} catch (Throwable e) {
			}

        }

    }

    /**
     * Recycles only the cached result; the source bitmap is left alone.
     */
    @Override
    public void dispose() {
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
    }

    public int getBlendMode() {
        return blendMode;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setLightIndex(int index) {
        lightIndex = index;
    }

    public int getLightIndex() {
        return lightIndex;
    }

    public void setMaskIndex(int index) {
        maskIndex = index;
    }

    public int getMaskIndex() {
        return maskIndex;
    }
}
