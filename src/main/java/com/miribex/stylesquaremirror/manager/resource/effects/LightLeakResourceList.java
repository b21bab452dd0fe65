package com.miribex.stylesquaremirror.manager.resource.effects;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;

public class LightLeakResourceList implements org.aurona.lib.resource.b.a {

    private Context context;

    List<WBRes> items = new ArrayList<WBRes>();

    public LightLeakResourceList(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public WBRes a(int index) {
        return items.get(index);
    }

    protected org.aurona.instafilter.a.b createLeakFilter(Context context, String displayName, String iconfile, String maskfile, GPUFilterType filterType) {
         org.aurona.instafilter.a.b f = new org.aurona.instafilter.a.b();
        f.b(context);
        f.b_(displayName);
        f.t(iconfile);
        f.b(WBRes.LocationType.ASSERT);
        f.j(maskfile);
        f.a(WBRes.LocationType.ASSERT);
        f.a(filterType);
        return f;
    }


    public void loadLightLeaks() {

        AssetManager am = context.getAssets();

        try {
            String imgsPath = "lightleaks/images";
            String iconsPath = "lightleaks/icons";

            String[] images = am.list(imgsPath);
            String[] icons = am.list(iconsPath);

            int index = 0;
            for (String img : images) {
                String displayName = img.substring(0, img.lastIndexOf("."));
                String maskfile = imgsPath + "/" + img;
                String iconfile = iconsPath + "/" + icons[index++];

                 org.aurona.instafilter.a.b f = createLeakFilter(context, displayName, iconfile, maskfile, GPUFilterType.BLEND_SCREEN);
                items.add(f);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
