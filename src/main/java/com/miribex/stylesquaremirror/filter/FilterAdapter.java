/*
 * Builds a fixed list of six FilterRes entries once, in the constructor. It serves them through
 * WBResManager's count-and-index interface, so the bar asks for getCount() and then calls
 * getRes(i) for each position. The order of the adds is the order on the bar.
 */
package com.miribex.stylesquaremirror.filter;

import android.content.Context;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of the filter bar. Each icon is the bar's source picture through its filter; the
 * first one, "ori", leaves the picture as it is.
 */
public class FilterAdapter implements WBResManager {
    private final List<FilterRes> filters = new ArrayList<FilterRes>();

    public FilterAdapter(Context context) {
        // Index 0 is the no-filter entry, and the five that follow keep this order.
        filters.add(createFilter(context, "ori", "Original", GPUFilterType.NOFILTER));
        filters.add(createFilter(context, "bw", "B&W", GPUFilterType.GRAYSCALE));
        filters.add(createFilter(context, "vivid", "Vivid", GPUFilterType.VIVID));
        filters.add(createFilter(context, "warm", "Warm", GPUFilterType.WARM));
        filters.add(createFilter(context, "cool", "Cool", GPUFilterType.COOL));
        filters.add(createFilter(context, "fade", "Fade", GPUFilterType.FADE));
    }

    /**
     * name is the entry's key (for example "bw"), and label is the caption text shown under its
     * icon.
     */
    private static FilterRes createFilter(Context context, String name, String label, GPUFilterType type) {
        FilterRes filter = new FilterRes();
        filter.setContext(context);
        filter.setName(name);
        filter.setShowText(true);
        filter.setShowText(label);
        filter.setIconType(WBRes.LocationType.FILTERED);
        filter.setFilterType(type);
        return filter;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public WBRes getRes(int index) {
        // There is no bounds check: an index outside 0..getCount()-1 throws
        // IndexOutOfBoundsException from the list.
        return filters.get(index);
    }
}
