/* Stand-in for the outside photo library org.aurona (not available): a filter in a filter list:
   its filter type, the image a blend filter lays over the picture (the resource's image file),
   and the small picture its icon shows filtered when the icon type is FILTERED. */
package org.aurona.instafilter.res;

import android.graphics.Bitmap;

import org.aurona.instafilter.FilterHelper;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;

public class FilterRes extends WBImageRes {

    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private Bitmap sourceBitmap;

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public GPUFilterType getFilterType() {
        return filterType;
    }

    /** The picture a FILTERED icon is rendered from; the resource does not recycle it. */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    /** A FILTERED icon is a new bitmap: the source picture through this filter. */
    @Override
    public Bitmap getIconBitmap() {
        if (getIconType() != LocationType.FILTERED) {
            return super.getIconBitmap();
        }
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }
        Bitmap blend = getImageBitmap();
        Bitmap icon = FilterHelper.createFilter(context, filterType, blend).apply(sourceBitmap);
        if (blend != null) {
            blend.recycle();
        }
        return icon != sourceBitmap ? icon : sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Frees the bitmaps the resource holds; this one holds none (subclasses may). */
    public void dispose() {
    }
}
