/* Stand-in for the outside photo library org.aurona (not available): a list of filters applied one
   after the other. */
package org.aurona.lib.filter.gpu.father;

import android.graphics.Bitmap;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    /** The group's own list: filters added to it take part in the next render. */
    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap result = source;
        for (GPUImageFilter filter : filters) {
            Bitmap next = filter.apply(result);
            if (next != result && result != source) {
                result.recycle();
            }
            result = next;
        }
        return result;
    }
}
