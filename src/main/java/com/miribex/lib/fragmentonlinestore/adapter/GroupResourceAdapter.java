/*
 * Serves MaterialGroupRes items through WBResManager's count-and-lookup calls. setGroups keeps the
 * caller's list itself rather than a copy, so later changes to that list show through here.
 */
package com.miribex.lib.fragmentonlinestore.adapter;

import android.content.Context;

import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * 素材组资源列表
 */
public class GroupResourceAdapter implements WBResManager {

	Context context;

	private List<MaterialGroupRes> groups;
	
	public GroupResourceAdapter(Context context) {
		this.context = context;
		groups = new ArrayList<MaterialGroupRes>();
	}

	@Override
	public int getCount() {
		if (groups == null) {
			return 0;
		}
		return groups.size();
	}

	@Override
	public WBRes getRes(int position) {
		// Past the end, or with a null list, this returns null. A negative position passes the
		// check, and get then throws.
		if (groups != null && groups.size() > position) {
			return groups.get(position);
		}
		return null;
	}
	
	public void setGroups(List<MaterialGroupRes> groups) {
		this.groups = groups;
	}

}
