/*
 * Builds a fixed list of eleven image resources, all located in assets, and serves them by index.
 * Position 0 "b00" has no image path and no icon path. Position 1 "border_shadow" has only the
 * icon "frame/shadow.png". Positions 2 to 10 are "border1" to "border9", each with the image
 * "frame/N.png" and the icon "frame/N_icon.png". FrameAdapter picks out "b00" and "border_shadow"
 * by name to draw them differently.
 */
package com.miribex.lisquare.resource.border;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class ImageResList implements org.aurona.lib.resource.manager.WBResManager {

	List<WBImageRes> items = new ArrayList<WBImageRes>();
	public ImageResList(Context context) {
		WBImageRes ir0 = createImageRes(context, "b00", "", "");
		items.add(ir0);
		
		WBImageRes ir00 = createImageRes(context, "border_shadow", "", "frame/shadow.png");
		items.add(ir00);

		WBImageRes ir1 = createImageRes(context, "border1", "frame/1.png", "frame/1_icon.png");
		items.add(ir1);

		WBImageRes ir2 = createImageRes(context, "border2", "frame/2.png", "frame/2_icon.png");
		items.add(ir2);

		WBImageRes ir3 = createImageRes(context, "border3", "frame/3.png", "frame/3_icon.png");
		items.add(ir3);
		
		WBImageRes ir4 = createImageRes(context, "border4", "frame/4.png", "frame/4_icon.png");
		items.add(ir4);

		WBImageRes ir5 = createImageRes(context, "border5", "frame/5.png", "frame/5_icon.png");
		items.add(ir5);

		WBImageRes ir6 = createImageRes(context, "border6", "frame/6.png", "frame/6_icon.png");
		items.add(ir6);

		WBImageRes ir7 = createImageRes(context, "border7", "frame/7.png", "frame/7_icon.png");
		items.add(ir7);

		WBImageRes ir8 = createImageRes(context, "border8", "frame/8.png", "frame/8_icon.png");
		items.add(ir8);

		WBImageRes ir9 = createImageRes(context, "border9", "frame/9.png", "frame/9_icon.png");
		items.add(ir9);



	}
	
	/**
	 * Argument order is name, then the full image path, then the icon path. Both the icon and the
	 * image are marked as located in assets.
	 */
	private WBImageRes createImageRes(Context context , String name, String path, String iconName){
		WBImageRes ir = new WBImageRes();
		ir.setContext(context);
		ir.setName(name);
		ir.setIconType(WBRes.LocationType.ASSERT);
		ir.setIconFileName(iconName);
		ir.setImageFileName(path);
		ir.setImageType(WBRes.LocationType.ASSERT);
		return ir;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WBRes getRes(int idx) {
		return items.get(idx);
	}

}
