/*
 * Lists light-leak filters found in the app's assets: loadLightLeaks pairs each file under
 * lightleaks/images with the file at the same position under lightleaks/icons and wraps each pair
 * as a FilterRes using the BLEND_SCREEN filter type. The constructor loads nothing, so getCount is
 * zero until loadLightLeaks runs, and each further call appends another full set.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;

public class LightLeakResourceList implements org.aurona.lib.resource.manager.WBResManager {

    private Context context;

    List<WBRes> items = new ArrayList<WBRes>();

    public LightLeakResourceList(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WBRes getRes(int index) {
        return items.get(index);
    }

    protected FilterRes createLeakFilter(Context context, String displayName, String iconfile, String maskfile, GPUFilterType filterType) {
         FilterRes f = new FilterRes();
        f.setContext(context);
        f.setName(displayName);
        f.setIconFileName(iconfile);
        f.setIconType(WBRes.LocationType.ASSERT);
        f.setImageFileName(maskfile);
        f.setImageType(WBRes.LocationType.ASSERT);
        f.setFilterType(filterType);
        return f;
    }


    public void loadLightLeaks() {

        AssetManager am = context.getAssets();

        try {
            String imgsPath = "lightleaks/images";
            String iconsPath = "lightleaks/icons";

            // list returns bare file names, not full paths, so each is joined to its folder below.
            String[] images = am.list(imgsPath);
            String[] icons = am.list(iconsPath);

            int index = 0;
            for (String img : images) {
                // The display name is the file name without its last extension, so leak1.jpg gives
                // leak1; a name without a dot makes lastIndexOf return -1 and substring throw.
                String displayName = img.substring(0, img.lastIndexOf("."));
                String maskfile = imgsPath + "/" + img;
                // Icons are matched to images by position, so both listings must line up; more
                // images than icons runs past the end of the icons array.
                String iconfile = iconsPath + "/" + icons[index++];

                 FilterRes f = createLeakFilter(context, displayName, iconfile, maskfile, GPUFilterType.BLEND_SCREEN);
                items.add(f);
            }


        } catch (IOException e) {
            // A failed listing throws before the loop, leaving the items unchanged.
            e.printStackTrace();
        }
    }
}
