/*
 * Serves MaterialRes items through WBResManager's count-and-lookup calls. getMaterials hands the
 * list back; StoreManagerAdapter uses it to build one selection flag per row.
 */
package com.miribex.lib.fragmentonlinestore.adapter;

import android.content.Context;

import com.miribex.lib.fragmentonlinestore.material.MaterialRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * 素材资源列表
 */
public class MaterialResourceAdapter implements WBResManager {

	Context context;

	private List<MaterialRes> materials;

	public MaterialResourceAdapter(Context context) {
		this.context = context;
		materials = new ArrayList<MaterialRes>();
	}

	@Override
	public int getCount() {
		if (materials == null) {
			return 0;
		}
		return materials.size();
	}

	@Override
	public WBRes getRes(int position) {
		// Past the end, or with a null list, this returns null. A negative position passes the
		// check, and get then throws.
		if (materials != null && materials.size() > position) {
			return materials.get(position);
		}
		return null;
	}

	/**
	 * @param materials
	 *            the materials to set
	 */
	public void setMaterials(List<MaterialRes> materials) {
		// Stores the reference, not a copy. A null list makes getCount return 0 and getRes return
		// null.
		this.materials = materials;
	}

	public List<MaterialRes> getMaterials() {
		return this.materials;
	}

}
