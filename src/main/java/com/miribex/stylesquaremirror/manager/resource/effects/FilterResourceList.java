package com.miribex.stylesquaremirror.manager.resource.effects;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;

public class FilterResourceList implements org.aurona.lib.resource.manager.WBResManager {
    private Context context;

    List<WBRes> items = new ArrayList<WBRes>();

    public FilterResourceList(Context context) {
        this.context = context;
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

    
    public static int[] values = new int[]{
    };
    
    
    
    public void loadFilters(){

		items.add(createFilter(context, "", "", Color.parseColor(""),
				0,  1.0f));
		items.add(createFilter(context, "", "", Color.parseColor(""),
				0,  1.0f));
        items.add(createFilter(context,  "", "", Color.parseColor(""), 0, -1,  1.0f,
                70, 0.5f, 0.f, false));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				0, 1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				0, 1.0f));


        items.add(createFilter(context,  "", "", Color.parseColor(""),
				0, 1.0f));
		items.add(createFilter(context,  "", "", Color.parseColor(""),
				0, 1.0f));


        items.add(createFilter(context,  "", "", Color.parseColor(""),0,0.65f));

		items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""),1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
                Color.parseColor(""), -1,  1.0f,
                0, 0.5f, 0.f, false));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), 1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), 1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), 1.0f));


        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""),  1.0f));
		items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""),  -1,  1.0f,
                0, 0.5f, 0.05F, true));
        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), 1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), Color.parseColor(""), 1.0f));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), Color.parseColor(""), 1.0f));


        items.add(createFilter(context,  "", "",
				Color.parseColor(""), Color.parseColor(""), Color.parseColor(""), 1.0f,
                0, 0.5f, 0.05f, true));
		items.add(createFilter(context,  "", "",
				Color.parseColor(""), Color.parseColor(""), Color.parseColor(""), 1.0f));
        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), Color.parseColor(""), 1.0f, 90, 0.5f, 0.0f, false));

        items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), Color.parseColor(""), 1.0f));
		items.add(createFilter(context,  "", "", Color.parseColor(""), 
				Color.parseColor(""), Color.parseColor(""), 1.0f));
		items.add(createFilter(context,  "", "", Color.parseColor(""),
				Color.parseColor(""), Color.parseColor(""), 1.0f));
        
    }
    
    public void releaseFilters(){
    	if(items != null){
    		for(WBRes item : items){
    			SquareFilterItem filterItem = (SquareFilterItem)item;
    			filterItem.dispose();
    		}

    	}
    }
}
