/*
 * Holds six flare items built in the constructor, each pointing at an asset folder under flares/
 * with its icon inside that folder, and exposes them by index through WBResManager.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;

/**
 * Flare 的资源列表
 */
public class FlareResourceList implements org.aurona.lib.resource.manager.WBResManager {


	private Context context;
	
	/**
	 * flares
	 */
	private List<FlareItem> flares;
	/**
	 * 构造方法
	 */
	public FlareResourceList(Context context){
		this.context = context;
		flares = new ArrayList<FlareItem>();
		
		// Paths end in a slash because createFlare appends icon.png directly, giving
		// flares/flares_1/icon.png; all names are empty.
		flares.add(createFlare("", "flares/flares_1/"));
		flares.add(createFlare("", "flares/flares_2/"));
		flares.add(createFlare("", "flares/flares_3/"));
		flares.add(createFlare("", "flares/flares_4/"));
		flares.add(createFlare("", "flares/flares_5/"));
		flares.add(createFlare("", "flares/flares_6/"));

	}
	
	/**
	 * 获取Flare资源数量
	 */
	@Override
	public int getCount() {
		return flares.size();
	}
	
	/**
	 * 创建flare
	 * @param displayName
	 * @param path
	 */
	public FlareItem createFlare(String displayName, String path){
		FlareItem flareItem = new FlareItem();
		flareItem.setName(displayName);

		flareItem.setContext(context);

		// The folder path is stored as well as the icon file name built from it.
		flareItem.setPath(path);
		flareItem.setIconFileName(path+"icon.png");
		flareItem.setIconType(WBRes.LocationType.ASSERT);
		
		return flareItem;
	}
	
	/**
	 * 获取序号为index的flare
	 */
	@Override
	public WBRes getRes(int index) {
		// An index outside 0..5 throws IndexOutOfBoundsException.
		return flares.get(index);
	}

}
