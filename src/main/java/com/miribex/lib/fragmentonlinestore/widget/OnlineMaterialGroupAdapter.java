/*
 * Feeds a grid of material groups from a GroupResourceAdapter and reports taps as MaterialGroupRes
 * objects. getView inflates one OnlineMaterialGroupView per new row and records its holder for
 * releaseViews. When a row is reused, it frees the previous icon bitmap before binding the group
 * for the new position. setAdapter must come before the grid asks for its count, since getCount
 * dereferences adapter directly.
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

import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;
import com.miribex.lib.fragmentonlinestore.adapter.GroupResourceAdapter;
import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义GridView Adapter
 * 
 * 
 */
public class OnlineMaterialGroupAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	public interface OnGroupClickListener {
		public void onGroupClick(MaterialGroupRes mr);
	}

	private Context context;

	private GroupResourceAdapter adapter;

	private OnGroupClickListener listener;

	/**
	 * Holders of the rows inflated here; they are added only on inflation and dropped all at once
	 * by releaseViews after their bitmaps are freed.
	 */
	private List<GroupViewHolder> holders;

	public OnlineMaterialGroupAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<GroupViewHolder>();
	}

	public void releaseViews() {
		for (GroupViewHolder mvh : holders) {
			if (mvh.groupView != null) {
				mvh.groupView.recycle();
			}
		}
		holders.clear();
	}

	public void setAdapter(GroupResourceAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnGroupClickListener(OnGroupClickListener l) {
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
		OnlineMaterialGroupAdapter.GroupViewHolder mvh;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = (FrameLayout) inflater.inflate(
					R.layout.store_grid_view_item_group, null);
			mvh = new OnlineMaterialGroupAdapter.GroupViewHolder();
			mvh.groupView = (OnlineMaterialGroupView) convertView
					.findViewById(R.id.material_view_item);
			convertView.setTag(mvh);
			holders.add(mvh);
		} else {
			mvh = (OnlineMaterialGroupAdapter.GroupViewHolder) convertView.getTag();
			// Frees the icon of the group this row showed before, so the reused row does not hold
			// two bitmaps.
			if (mvh.groupView != null) {
				mvh.groupView.recycle();
			}
		}
		
		if (adapter != null) {
			// setMaterialGroupRes reads the group's name at once, so a null from getRes, for a
			// position past the list, would throw here. The positions the grid asks for must stay
			// below getCount.
			mvh.groupView.setMaterialGroupRes((MaterialGroupRes) adapter
					.getRes(position));
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position; taps past the end of the list are ignored.
		if (listener != null && adapter != null && adapter.getCount() > arg2) {
			listener.onGroupClick((MaterialGroupRes) adapter.getRes(arg2));
		}
	}

	private static class GroupViewHolder {
		public OnlineMaterialGroupView groupView;
	}
}
