/* Stand-in for the outside photo library org.aurona (not available): makes the filter for a
   filter type and applies filters to pictures (on the CPU here, see GPUImageFilter). */
package org.aurona.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageToneFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.aurona.lib.filter.gpu.blend.GradientBlendFilter;
import org.aurona.lib.filter.gpu.blend.LightLeakBlendFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilter;
import org.aurona.lib.filter.gpu.father.MixBlendFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;

public final class FilterHelper {

    private FilterHelper() {
    }

    /** The filter for a type. A blend filter made here has no image yet, so it passes through. */
    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        if (type == GPUFilterType.BLEND_SOFT_LIGHT) {
            return new GradientBlendFilter();
        }
        if (type == GPUFilterType.BLEND_SCREEN) {
            return new LightLeakBlendFilter();
        }
        if (type == GPUFilterType.GRAYSCALE) {
            return new GPUImageSaturationFilter(0f);
        }
        if (type == GPUFilterType.VIVID) {
            return new GPUImageSaturationFilter(1.6f);
        }
        if (type == GPUFilterType.WARM) {
            return new GPUImageWhiteBalanceFilter(6500f, 0f);
        }
        if (type == GPUFilterType.COOL) {
            return new GPUImageWhiteBalanceFilter(3500f, 0f);
        }
        if (type == GPUFilterType.FADE) {
            return new GPUImageToneFilter(1f, 1f, 1.6f);
        }
        return new GPUImageFilter();
    }

    /** The filter for a type, with the image a blend filter lays over the picture. */
    public static GPUImageFilter createFilter(Context context, GPUFilterType type, Bitmap blendBitmap) {
        GPUImageFilter filter = createFilter(context, type);
        if (filter instanceof MixBlendFilter) {
            ((MixBlendFilter) filter).setBitmap(blendBitmap);
        }
        return filter;
    }

    /** Returns a filtered copy of source, or source itself when the type leaves it unchanged. */
    public static Bitmap applyFilter(Context context, Bitmap source, GPUFilterType type) {
        return createFilter(context, type).apply(source);
    }

    /** Renders source through filter and hands the result (a copy, or source itself when the
        filter leaves it unchanged) to the listener before returning. */
    public static void applyFilter(Bitmap source, GPUImageFilter filter, OnPostFilteredListener listener) {
        listener.postFiltered(filter.apply(source));
    }
}
