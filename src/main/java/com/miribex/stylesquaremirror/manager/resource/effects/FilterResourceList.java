/*
 * Builds a fixed list of 24 gradient filter items in the constructor and serves them by index
 * through the WBResManager methods. Each item is a SquareFilterItem made by one of three
 * createFilter overloads, which differ in how many settings they fill: one to three colour values
 * and an intensity, and in the longest form also rotation, two scale values and a mirror flag.
 * releaseFilters frees the result bitmaps the items cache, by calling dispose on each.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;

public class FilterResourceList implements org.aurona.lib.resource.manager.WBResManager {
    private Context context;

    /**
     * Package-visible and filled by loadFilters; getRes indexes into it directly, so an index
     * outside 0..23 throws IndexOutOfBoundsException.
     */
    List<WBRes> items = new ArrayList<WBRes>();

    public FilterResourceList(Context context) {
        this.context = context;
        // Loading here means getCount is already 24 once the object exists; calling loadFilters
        // again would append a second set of 24.
        loadFilters();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WBRes getRes(int index) {
        return items.get(index);
    }

    /**
     * Two-value form: fc is stored as the blend mode and ec as the light index, while the mask
     * index keeps its default of -1. Like the other overloads, it gives the item this list's
     * stored context.
     */
    protected SquareFilterItem createFilter(Context context, String displayName, String iconfile, int fc, int ec, float lp) {
        SquareFilterItem f = new SquareFilterItem();
        f.setName(displayName);
        f.setIconFileName(iconfile);
        f.setIconType(WBRes.LocationType.FILTERED);
        f.setContext(this.context);
        f.setIntensity(lp);
        f.setBlendMode(fc);
        f.setLightIndex(ec);
        f.setShowText(true);
        f.setShowText(displayName);
        return f;
    }

    /**
     * Three-value form: also stores cc as the mask index; a cc of -1 equals the default, so it
     * matches what the two-value form leaves.
     */
    protected SquareFilterItem createFilter(Context context, String displayName, String iconfile, int fc, int ec, int cc, float lp) {
        SquareFilterItem f = new SquareFilterItem();
        f.setName(displayName);
        f.setIconFileName(iconfile);
        f.setIconType(WBRes.LocationType.FILTERED);
        f.setContext(this.context);
        f.setIntensity(lp);
        f.setBlendMode(fc);
        f.setLightIndex(ec);
        f.setMaskIndex(cc);
        f.setShowText(true);
        f.setShowText(displayName);
        return f;
    }

    /**
     * Longest form: also stores ac as rotation, the arguments named brightness and contrast as the
     * item's scale X and scale Y, and ext as the mirror flag; SquareFilterItem passes all four to
     * GradientBitmapFactory when it renders.
     */
    protected SquareFilterItem createFilter(Context context, String displayName, String iconfile, int fc, int ec, int cc, float lp,
               int ac, float brightness, float contrast, boolean ext) {
        SquareFilterItem f = new SquareFilterItem();
        f.setName(displayName);
        f.setIconFileName(iconfile);
        f.setIconType(WBRes.LocationType.FILTERED);
        f.setContext(this.context);
        f.setIntensity(lp);
        f.setBlendMode(fc);
        f.setLightIndex(ec);
        f.setMaskIndex(cc);
        f.setShowText(true);
        f.setShowText(displayName);
        f.setRotation(ac);
        f.setScaleX(brightness);
        f.setScaleY(contrast);
        f.setMirror(ext);
        return f;
    }

    
    // Placeholder palette for the colour grid (the original colours are not known).
    public static int[] values = new int[]{
            0xFF000000, 0xFF808080, 0xFFC0C0C0, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF7CB342, 0xFF00897B, 0xFF039BE5, 0xFF3949AB, 0xFF8E24AA, 0xFFD81B60,
            0xFF6D4C41, 0xFFFFCDD2, 0xFFFFF9C4, 0xFFC8E6C9, 0xFFBBDEFB, 0xFFE1BEE7
    };
    
    
    
    /**
     * The order of the calls fixes each item's index and so its list position. Colours are parsed
     * by Color.parseColor into packed ARGB ints and stored through setBlendMode, setLightIndex and
     * setMaskIndex; every icon file name is empty.
     */
    public void loadFilters(){

		// Gradients 1 to 8 pass 0 as the second value, so their light index is 0 rather than a
		// second colour.
		items.add(createFilter(context, "Gradient 1", "", Color.parseColor("#CE1616"),
				0,  1.0f));
		items.add(createFilter(context, "Gradient 2", "", Color.parseColor("#4777EA"),
				0,  1.0f));
        // Longest form with light index 0, mask index -1, intensity 1.0, rotation 70, scale X 0.5,
        // scale Y 0 and no mirror.
        items.add(createFilter(context,  "Gradient 3", "", Color.parseColor("#82CE16"), 0, -1,  1.0f,
                70, 0.5f, 0.f, false));

        items.add(createFilter(context,  "Gradient 4", "", Color.parseColor("#EA47D6"),
				0, 1.0f));

        items.add(createFilter(context,  "Gradient 5", "", Color.parseColor("#16CEAF"),
				0, 1.0f));


        items.add(createFilter(context,  "Gradient 6", "", Color.parseColor("#EA9F47"),
				0, 1.0f));
		items.add(createFilter(context,  "Gradient 7", "", Color.parseColor("#4416CE"),
				0, 1.0f));


        // 0.65 is the only intensity below 1.0 in the list, so this item gets setMix(0.65) where
        // every other item gets 1.0.
        items.add(createFilter(context,  "Gradient 8", "", Color.parseColor("#4EEA47"),0,0.65f));

		items.add(createFilter(context,  "Gradient 9", "", Color.parseColor("#CE1654"),
				Color.parseColor("#47ADEA"),1.0f));

        // Rotation 0 and scale X 0.5 equal the item's defaults and -1 equals the default mask
        // index, so apart from the colours only scale Y 0 differs.
        items.add(createFilter(context,  "Gradient 10", "", Color.parseColor("#BFCE16"),
                Color.parseColor("#C847EA"), -1,  1.0f,
                0, 0.5f, 0.f, false));

        items.add(createFilter(context,  "Gradient 11", "", Color.parseColor("#16CE72"),
				Color.parseColor("#EA6947"), 1.0f));

        items.add(createFilter(context,  "Gradient 12", "", Color.parseColor("#1626CE"),
				Color.parseColor("#84EA47"), 1.0f));

        items.add(createFilter(context,  "Gradient 13", "", Color.parseColor("#CE1691"),
				Color.parseColor("#47E4EA"), 1.0f));


        items.add(createFilter(context,  "Gradient 14", "", Color.parseColor("#CEA016"),
				Color.parseColor("#9147EA"),  1.0f));
		// Same settings as Gradient 10 except scale Y 0.05 and the mirror flag set.
		items.add(createFilter(context,  "Gradient 15", "", Color.parseColor("#16CE35"),
				Color.parseColor("#EA475C"),  -1,  1.0f,
                0, 0.5f, 0.05F, true));
        items.add(createFilter(context,  "Gradient 16", "", Color.parseColor("#1663CE"),
				Color.parseColor("#BBEA47"), 1.0f));

        // Gradients 17 to 24 pass three colours, so the mask index is filled too.
        items.add(createFilter(context,  "Gradient 17", "", Color.parseColor("#CD16CE"),
				Color.parseColor("#47EABA"), Color.parseColor("#CE6216"), 1.0f));

        items.add(createFilter(context,  "Gradient 18", "", Color.parseColor("#5B47EA"),
				Color.parseColor("#36CE16"), Color.parseColor("#EA4792"), 1.0f));


        // Three colours plus scale Y 0.05 and mirroring, as in Gradient 15.
        items.add(createFilter(context,  "Gradient 19", "",
				Color.parseColor("#16A1CE"), Color.parseColor("#EAE347"), Color.parseColor("#9016CE"), 1.0f,
                0, 0.5f, 0.05f, true));
		items.add(createFilter(context,  "Gradient 20", "",
				Color.parseColor("#47EA83"), Color.parseColor("#CE2516"), Color.parseColor("#476AEA"), 1.0f));
        // Three colours with rotation 90 and scale Y 0.
        items.add(createFilter(context,  "Gradient 21", "", Color.parseColor("#73CE16"),
				Color.parseColor("#EA47C9"), Color.parseColor("#16CEBE"), 1.0f, 90, 0.5f, 0.0f, false));

        items.add(createFilter(context,  "Gradient 22", "", Color.parseColor("#EAAC47"),
				Color.parseColor("#5316CE"), Color.parseColor("#47EA4D"), 1.0f));
		items.add(createFilter(context,  "Gradient 23", "", Color.parseColor("#CE1645"), 
				Color.parseColor("#47A0EA"), Color.parseColor("#B0CE16"), 1.0f));
		items.add(createFilter(context,  "Gradient 24", "", Color.parseColor("#D547EA"),
				Color.parseColor("#16CE80"), Color.parseColor("#EA7647"), 1.0f));
        
    }
    
    /**
     * Recycles each item's cached result via dispose; items stay in the list, and a later
     * setBitmapCallback on one renders it again because its cache is then recycled. The cast holds
     * because only createFilter results are added here.
     */
    public void releaseFilters(){
    	if(items != null){
    		for(WBRes item : items){
    			SquareFilterItem filterItem = (SquareFilterItem)item;
    			filterItem.dispose();
    		}

    	}
    }
}
