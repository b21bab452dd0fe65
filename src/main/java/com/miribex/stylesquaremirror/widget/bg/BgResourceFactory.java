/*
 * Builds, from a kind number, the fixed list of backgrounds that one background list shows,
 * followed by any store resources. The constructor fills the list once, and getCount and getRes
 * then read it by index, built-ins first in table order. Any kind other than KIND_COLOR or
 * KIND_GRADIENT takes the picture branch.
 */
package com.miribex.stylesquaremirror.widget.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.miribex.lisquare.resource.bg.BgImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * The backgrounds of one kind: KIND_COLOR plain colours, KIND_GRADIENT gradients, KIND_IMAGE the
 * pictures in assets bg/img (icons in bg/icon), bg_001 to bg_020 at 0 to 19.
 */
public class BgResourceFactory implements WBResManager {

    public static final int KIND_COLOR = 0;
    public static final int KIND_GRADIENT = 1;
    public static final int KIND_IMAGE = 2;

    /**
     * Sixteen ARGB colours, each becoming one WBColorRes in this order.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342,
            0xFF00897B, 0xFF039BE5, 0xFF3949AB, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFFFFCDD2,
            0xFFC8E6C9, 0xFFBBDEFB};

    /**
     * Eight start and end colour pairs, each drawn top to bottom by one BgGradientRes.
     */
    private static final int[][] GRADIENTS = {
            {0xFFFF5F6D, 0xFFFFC371}, {0xFF2193B0, 0xFF6DD5ED}, {0xFF8E2DE2, 0xFF4A00E0},
            {0xFF11998E, 0xFF38EF7D}, {0xFFFC466B, 0xFF3F5EFB}, {0xFFF7971E, 0xFFFFD200},
            {0xFF000000, 0xFF434343}, {0xFFEECDA3, 0xFFEF629F}};

    private static final int IMAGE_COUNT = 20;

    /**
     * Filled only in the constructor: the built-ins from index 0 on, then the store resources.
     */
    private final List<WBRes> resources = new ArrayList<WBRes>();

    /**
     * @param storeResources backgrounds got from the store, listed after the built-in ones (null
     *                       for none)
     */
    public BgResourceFactory(Context context, int kind, List<WBRes> storeResources) {
        if (kind == KIND_COLOR) {
            for (int color : COLORS) {
                WBColorRes res = new WBColorRes() {
                    @Override
                    public Bitmap getIconBitmap() {
                        // The icon is made anew on each call, a 60 by 60 square filled with
                        // getColorValue().
                        Bitmap icon = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                        icon.eraseColor(getColorValue());
                        return icon;
                    }
                };
                res.setContext(context);
                // The name is the colour's six hex digits without alpha: Color.WHITE gives
                // "#FFFFFF", and Color.BLACK, 0xFF000000 masked to 0, gives "#000000".
                res.setName(String.format("#%06X", color & 0xFFFFFF));
                res.setColor(color);
                resources.add(res);
            }
        } else if (kind == KIND_GRADIENT) {
            for (int i = 0; i < GRADIENTS.length; i++) {
                BgGradientRes res = new BgGradientRes(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENTS[i]);
                res.setContext(context);
                // Names run from gradient_1 to gradient_8, one above the array index.
                res.setName("gradient_" + (i + 1));
                resources.add(res);
            }
        } else {
            for (int i = 1; i <= IMAGE_COUNT; i++) {
                // i = 7 gives bg_007.jpg, so the name bg_007, the icon bg/icon/bg_007.jpg and the
                // picture bg/img/bg_007.jpg, both read from assets.
                String file = String.format("bg_%03d.jpg", i);
                BgImageRes res = new BgImageRes();
                res.setContext(context);
                res.setName(file.substring(0, file.indexOf('.')));
                res.setIconFileName("bg/icon/" + file);
                res.setIconType(WBRes.LocationType.ASSERT);
                res.setImageFileName("bg/img/" + file);
                res.setImageType(WBRes.LocationType.ASSERT);
                res.setFitType(WBImageRes.FitType.SCALE);
                resources.add(res);
            }
        }
        // Store resources are appended as given; null adds nothing, and an empty list leaves the
        // count at the built-ins'.
        if (storeResources != null) {
            resources.addAll(storeResources);
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return resources.get(index);
    }
}
