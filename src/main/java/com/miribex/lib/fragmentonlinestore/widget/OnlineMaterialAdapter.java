/*
 * Feeds a grid of material icons from a MaterialResourceAdapter and reports taps as MaterialRes
 * objects. getView inflates one OnlineMaterialView per new row and records its holder; on reuse it
 * frees the old icon bitmap before binding the next item. releaseViews frees the bitmaps of every
 * recorded row. setAdapter must be called before the grid asks for its count, since getCount reads
 * adapter with no null check.
 */
package com.miribex.lib.fragmentonlinestore.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.lib.fragmentonlinestore.adapter.MaterialResourceAdapter;
import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义GridView Adapter
 * 
 * 
 */
public class OnlineMaterialAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	public interface OnMaterialClickListener {
		public void onMaterialClick(MaterialRes mr);
	}

	private Context context;

	private MaterialResourceAdapter adapter;

	private OnMaterialClickListener listener;

	/**
	 * Holders of the rows inflated here, so that releaseViews can reach their views. The list
	 * grows only when a new row is inflated and is emptied by releaseViews.
	 */
	private List<MaterialViewHolder> holders;

	public OnlineMaterialAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<MaterialViewHolder>();
	}

	public void releaseViews() {
		for (MaterialViewHolder mvh : holders) {
			if (mvh.materialView != null) {
				mvh.materialView.recycle();
			}
		}
		holders.clear();
	}

	public void setAdapter(MaterialResourceAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnMaterialClickListener(OnMaterialClickListener l) {
		this.listener = l;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MaterialViewHolder mvh;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = (FrameLayout) inflater.inflate(
					R.layout.store_grid_view_item, null);
			mvh = new MaterialViewHolder();
			mvh.materialView = (OnlineMaterialView) convertView
					.findViewById(R.id.material_view_item);
			convertView.setTag(mvh);
			holders.add(mvh);
		} else {
			mvh = (MaterialViewHolder) convertView.getTag();
			// Frees the bitmap shown for the row's previous position before the new item is bound,
			// so a reused row does not keep the old icon's memory.
			if (mvh.materialView != null) {
				mvh.materialView.recycle();
			}
		}
		
		if (adapter != null) {
			// For a position past the list, getRes gives null; setMaterialRes then skips loading,
			// and the row stays blank.
			mvh.materialView.setMaterialRes((MaterialRes) adapter
					.getRes(position));
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position. The count check drops taps past the end of the list.
		if (listener != null && adapter != null && adapter.getCount() > arg2) {
			listener.onMaterialClick((MaterialRes) adapter.getRes(arg2));
		}
	}

	private static class MaterialViewHolder {
		public OnlineMaterialView materialView;
	}
}
