/*
 * Holds a fixed, ordered list of 23 background resources, built once by the constructor, and
 * serves it through the WBResManager count-and-lookup calls. The list starts with two solid colors
 * (white and black). Then come image entries whose icon and full image are both read from asset
 * paths. Every resource gets the provider's Context, so the provider must be built with a usable
 * Context before any entry is handed out.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.SolidColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * Fixed list of background choices. The list position is the index callers pass to getRes.
 */
public class BackgroundResourceProvider implements WBResManager{

    /**
     * Index 0 is white, 1 black, 2 blur, 3 to 19 are bg_04 through bg_20, and 20 to 22 are bg_01
     * through bg_03, so a stored index keeps meaning only while this order stays fixed.
     */
    List<WBRes> resources = new ArrayList<WBRes>();

    private Context context;

    public BackgroundResourceProvider(Context context) {
        this.context = context;
        // The list is filled here, so getCount and getRes return the full list as soon as
        // construction ends.
        loadResources();
    }

    private static BackgroundResourceProvider instance;

    private void loadResources() {
        // Clearing first means a repeated call rebuilds the same 23 entries rather than appending
        // duplicates.
        resources.clear();

        resources.add(createColorRes("white", Color.WHITE));
        resources.add(createColorRes("black", Color.BLACK));
        // Unlike the others, this entry uses FitType.TITLE and gives no separate full-image path.
        resources.add(createImageRes("blur", WBImageRes.FitType.TITLE, "bg/img_common_blur.png", ""));

        resources.add(createImageRes("bg_04", WBImageRes.FitType.SCALE, "bg/icon/bg_004.jpg", "bg/img/bg_004.jpg"));
        resources.add(createImageRes("bg_05", WBImageRes.FitType.SCALE, "bg/icon/bg_005.jpg", "bg/img/bg_005.jpg"));
        resources.add(createImageRes("bg_06", WBImageRes.FitType.SCALE, "bg/icon/bg_006.jpg", "bg/img/bg_006.jpg"));
        resources.add(createImageRes("bg_07", WBImageRes.FitType.SCALE, "bg/icon/bg_007.jpg", "bg/img/bg_007.jpg"));
        resources.add(createImageRes("bg_08", WBImageRes.FitType.SCALE, "bg/icon/bg_008.jpg", "bg/img/bg_008.jpg"));
        resources.add(createImageRes("bg_09", WBImageRes.FitType.SCALE, "bg/icon/bg_009.jpg", "bg/img/bg_009.jpg"));
        resources.add(createImageRes("bg_10", WBImageRes.FitType.SCALE, "bg/icon/bg_010.jpg", "bg/img/bg_010.jpg"));
        resources.add(createImageRes("bg_11", WBImageRes.FitType.SCALE, "bg/icon/bg_011.jpg", "bg/img/bg_011.jpg"));
        resources.add(createImageRes("bg_12", WBImageRes.FitType.SCALE, "bg/icon/bg_012.jpg", "bg/img/bg_012.jpg"));
        resources.add(createImageRes("bg_13", WBImageRes.FitType.SCALE, "bg/icon/bg_013.jpg", "bg/img/bg_013.jpg"));
        resources.add(createImageRes("bg_14", WBImageRes.FitType.SCALE, "bg/icon/bg_014.jpg", "bg/img/bg_014.jpg"));
        resources.add(createImageRes("bg_15", WBImageRes.FitType.SCALE, "bg/icon/bg_015.jpg", "bg/img/bg_015.jpg"));
        resources.add(createImageRes("bg_16", WBImageRes.FitType.SCALE, "bg/icon/bg_016.jpg", "bg/img/bg_016.jpg"));
        resources.add(createImageRes("bg_17", WBImageRes.FitType.SCALE, "bg/icon/bg_017.jpg", "bg/img/bg_017.jpg"));
        resources.add(createImageRes("bg_18", WBImageRes.FitType.SCALE, "bg/icon/bg_018.jpg", "bg/img/bg_018.jpg"));
        resources.add(createImageRes("bg_19", WBImageRes.FitType.SCALE, "bg/icon/bg_019.jpg", "bg/img/bg_019.jpg"));
        resources.add(createImageRes("bg_20", WBImageRes.FitType.SCALE, "bg/icon/bg_020.jpg", "bg/img/bg_020.jpg"));
        resources.add(createImageRes("bg_01", WBImageRes.FitType.SCALE, "bg/icon/bg_001.jpg", "bg/img/bg_001.jpg"));
        resources.add(createImageRes("bg_02", WBImageRes.FitType.SCALE, "bg/icon/bg_002.jpg", "bg/img/bg_002.jpg"));
        resources.add(createImageRes("bg_03", WBImageRes.FitType.SCALE, "bg/icon/bg_003.jpg", "bg/img/bg_003.jpg"));
    }

    @Override
    public int getCount() {
        // Always 23 after construction.
        return resources.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Uses ArrayList.get, so any index outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException rather than returning null.
        return resources.get(index);
    }

    /**
     * Both the icon and the image are marked as ASSERT location type, so the two paths are
     * resolved the same way.
     */
    protected WBImageRes createImageRes(String name, WBImageRes.FitType type, String icon_name, String img_name) {
        WBImageRes imgres = new WBImageRes();
        imgres.setContext(context);
        imgres.setName(name);
        imgres.setIconFileName(icon_name);
        imgres.setIconType(WBRes.LocationType.ASSERT);
        imgres.setImageFileName(img_name);
        imgres.setImageType(WBRes.LocationType.ASSERT);
        imgres.setFitType(type);
        return imgres;
    }

    /**
     * The color is a packed ARGB int such as Color.WHITE.
     */
    protected SolidColorRes createColorRes(String name, int color) {
        SolidColorRes colorres = new SolidColorRes();
        colorres.setContext(context);
        colorres.setName(name);
        colorres.setColor(color);
        return colorres;
    }
}
