/*
 * Drives a grid for picking stored materials. Each tap toggles that row's flag, tells
 * OnSelectListener the position and new state, and redraws the grid. selections holds one
 * MaterialSelection per material, in the order of the adapter's list, and is rebuilt only in
 * setAdapter. setAdapter must therefore be called again whenever that list changes. setAllSelected
 * overwrites every flag at once, and getView shows each row's stored flag as it binds the row.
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
public class StoreManagerAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	public interface OnSelectListener {
		public void onSelectChanged(int position, boolean selected);
	}

	/**
	 * True while every row is selected, whether by setAllSelected or by toggling single rows.
	 */
	private boolean allSelected;

	private Context context;

	private MaterialResourceAdapter adapter;

	private List<StoreManagerViewHolder> holders;

	private OnSelectListener listener;

	/**
	 * Entry i holds the flag for grid position i, taken from adapter.getMaterials(); entries start
	 * unselected.
	 */
	private List<MaterialSelection> selections;

	public StoreManagerAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<StoreManagerViewHolder>();
		selections = new ArrayList<StoreManagerAdapter.MaterialSelection>();
	}

	private void toggleSelection(int position) {
		// Positions without an entry are ignored, so a tap on an empty list changes nothing.
		if (selections.size() > position) {
			MaterialSelection ms = selections.get(position);
			ms.selected = !(ms.selected);
			// Recomputed as the AND of all flags after each toggle. With flags [on, on, off],
			// tapping row 2 gives [on, on, on] and allSelected becomes true; tapping row 0 next
			// makes it false.
			allSelected = true;
			for (MaterialSelection each : selections) {
				allSelected = allSelected && each.selected;
			}
			if (listener != null) {
				listener.onSelectChanged(position, ms.selected);
			}
			notifyDataSetChanged();
		}
	}

	public void setAdapter(MaterialResourceAdapter adapter) {
		this.adapter = adapter;
		// The adapter must be non-null, since getMaterials is called on it below. Old rows'
		// bitmaps are freed first, and every flag is reset to off.
		releaseViews();
		selections.clear();
		allSelected = false;
		if (adapter.getMaterials() != null) {
			for (MaterialRes mr : adapter.getMaterials()) {
				MaterialSelection ms = new MaterialSelection(mr, false);
				selections.add(ms);
			}
		}
		notifyDataSetChanged();
	}

	public void setOnSelectListener(OnSelectListener l) {
		this.listener = l;
	}

	/**
	 * Overwrites every individual selection. Later toggles change single entries and update
	 * allSelected.
	 */
	public void setAllSelected(boolean flag) {
		this.allSelected = flag;
		// Frees the icons of all recorded rows; notifyDataSetChanged then rebinds the visible rows
		// with the new flags.
		releaseViews();
		for (MaterialSelection ms : selections) {
			ms.selected = flag;
		}
		notifyDataSetChanged();
	}
	
	public boolean isAllSelected() {
		return this.allSelected;
	}

	public void releaseViews() {
		for (StoreManagerViewHolder smvh : holders) {
			if (smvh.view != null) {
				smvh.view.recycle();
			}
		}
		holders.clear();
	}

	@Override
	public int getCount() {
		// With no adapter set, the grid simply has no rows.
		if (adapter != null) {
			return adapter.getCount();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreManagerViewHolder smvh;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = (FrameLayout) inflater.inflate(
					R.layout.store_m_gird_view_item, null);
			smvh = new StoreManagerViewHolder();
			smvh.view = (StoreManagerView) convertView
					.findViewById(R.id.store_m_view_item);
			convertView.setTag(smvh);

			// A new row starts with the global flag. The per-position flag below overwrites it
			// whenever selections has an entry, so allSelected decides only rows beyond that list
			// or rows bound with no adapter.
			smvh.view.setSelectFlag(allSelected);

			holders.add(smvh);
		} else {
			smvh = (StoreManagerViewHolder) convertView.getTag();
			if (smvh.view != null) {
				smvh.view.recycle();
			}
		}
		
		if (adapter != null) {
			smvh.view
					.setMaterialRes((MaterialRes) adapter.getRes(position));

			if (selections.size() > position) {
				MaterialSelection ms = selections.get(position);
				if (ms != null) {
					smvh.view.setSelectFlag(ms.selected);
				}
			}
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position.
		toggleSelection(arg2);
	}

	private static class MaterialSelection {
		public MaterialRes material;
		public boolean selected;

		public MaterialSelection(MaterialRes mr, boolean flag) {
			material = mr;
			selected = flag;
		}
	}

	private static class StoreManagerViewHolder {
		public StoreManagerView view;
	}
}
