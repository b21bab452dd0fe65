/*
 * Builds the list once in the constructor from the listing of an asset folder, then exposes it by
 * count and index. Each asset image becomes a soft-light blend filter with that image as its
 * overlay. The leading "Original" entry has no image file.
 */
package com.miribex.stylesquaremirror.filter;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;

/**
 * The filters of the filter step: "Original" first, then one soft-light filter per image in the
 * assets folder of the chosen set (filterMode 0: filter/texture, any other: filter/color). Icons
 * are the picture rendered through the filter.
 */
public class FilterCatalog {

    private final List<FilterRes> filters = new ArrayList<FilterRes>();

    public FilterCatalog(Context context, int filterMode) {
        filters.add(createFilter(context, "Original", GPUFilterType.NOFILTER, null));
        // filterMode is only compared with 0, so any value other than 0 picks the color set.
        String folder = filterMode == 0 ? "filter/texture" : "filter/color";
        String[] files;
        try {
            files = context.getAssets().list(folder);
        } catch (IOException e) {
            // If the folder cannot be listed, no asset filters are added and only "Original"
            // remains.
            files = new String[0];
        }
        // Sorting makes the order follow the file names, for example "a.png" before "b.png",
        // whatever order the asset listing returns.
        Arrays.sort(files);
        for (String file : files) {
            // The filter name is the file name without its last extension: "a.png" gives "a".
            String name = file.substring(0, file.lastIndexOf('.'));
            // The path is relative to the assets root, for example "filter/texture/a.png".
            filters.add(createFilter(context, name, GPUFilterType.BLEND_SOFT_LIGHT, folder + "/" + file));
        }
    }

    private static FilterRes createFilter(Context context, String name, GPUFilterType type, String imageFile) {
        FilterRes filter = new FilterRes();
        filter.setContext(context);
        filter.setName(name);
        filter.setShowText(true);
        filter.setIconType(WBRes.LocationType.FILTERED);
        filter.setFilterType(type);
        filter.setImageFileName(imageFile);
        filter.setImageType(WBRes.LocationType.ASSERT);
        return filter;
    }

    public int getCount() {
        return filters.size();
    }

    public FilterRes getItem(int index) {
        return filters.get(index);
    }
}
