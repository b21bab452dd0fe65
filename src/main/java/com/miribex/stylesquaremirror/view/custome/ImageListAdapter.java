/*
 * Supplies list rows, each an image with a caption, from string maps added one at a time through
 * addItem. getView inflates a row layout only for a new row and keeps its views and current bitmap
 * in a holder. It also records every holder, so release() can later recycle all bitmaps still
 * shown. Each bind frees the holder's previous bitmap before loading the next one, so a row never
 * holds more than one. release() empties and nulls the data list, so it must be the last call made
 * on the adapter.
 */
package com.miribex.stylesquaremirror.view.custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.lib.bitmap.AssetBitmapLoader;
import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter over maps that must hold an "image" key, passed to AssetBitmapLoader.load, and a "text" key.
 * It owns every bitmap it loads and recycles it when a row is rebound or on release().
 */
public class ImageListAdapter extends BaseAdapter {
	protected Context context;
	protected int itemWidth = 68;
	protected int itemHeight = 28;

	public ImageListAdapter(Context context) {
		this.context = context;
		data = new ArrayList<Map<String, String>>();
		// The dimension resources replace the defaults of 68 and 28; getDimension returns pixels,
		// which the int cast truncates.
		itemWidth = (int) context.getResources().getDimension(R.dimen.bottom_tool_item_w);
		itemHeight = (int) context.getResources().getDimension(R.dimen.bottom_tool_tiem_h);
	}

	/**
	 * Every holder ever created, in creation order; only release() walks and clears it.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	public Map<String, String> getItemData(int position) {
		return data.get(position);
	}

	private List<Map<String, String>> data = null;

	/** View holder for the views we need access to */
	private static class ViewHolder {
		public ImageView image;
		public Bitmap bitmap;
		public TextView text;
	}

	public void release() {
		if (data != null) {
			data.clear();
			data = null;
		}
		for (int i = 0; i < holders.size(); i++) {
			ViewHolder holder = holders.get(i);
			holder.image.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		holders.clear();
	}

	public void addItem(Map<String, String> data) {
		this.data.add(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_image_item, parent, false);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
			TextView textView = (TextView) convertView.findViewById(R.id.item_text);

			holder = new ViewHolder();
			holder.image = imageView;
			holder.text = textView;

			convertView.setTag(holder);
			// Recorded so release() can reach the bitmaps of rows that are still bound.
			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The image view is cleared before the recycle so it never draws a recycled bitmap.
			holder.image.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}

		// Setting data to display for this item
		Map<String, String> map = getItemData(position);
		holder.bitmap = AssetBitmapLoader.load(map.get("image"));
		holder.image.setImageBitmap(holder.bitmap);

		// Width and height are reset on each bind, so every row's image gets the same fixed pixel
		// size.
		holder.image.getLayoutParams().height = itemHeight;
		holder.image.getLayoutParams().width = itemWidth;
		holder.image.invalidate();

		holder.text.setText(map.get("text").toString());

		return convertView;
	}

}
