/*
 * List adapter that draws each frame icon as a fresh bitmap. The bitmap starts from a shared
 * background loaded from BitmapIoCache under the key "bordrori", or is a blank 120x120 ARGB bitmap
 * when no background loads, and the resource's icon bitmap is drawn on top. Every ViewHolder
 * created for a row is kept in holders, so recycle() can free each row's icon bitmap and the
 * background together. getView frees a reused row's previous icon before it sets a new one.
 */
package com.miribex.lisquare.resource.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aurona.lib.resource.WBRes;

public class FrameAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Every ViewHolder created in getView, in creation order. recycle() empties it.
	 */
	private List<ViewHolder> holders = new ArrayList<FrameAdapter.ViewHolder>();

	private LayoutInflater inflater;

	private WBRes[] resources;

	public int selected = 1;

	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	public FrameAdapter(Context context, WBRes[] resources) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = resources;
	}

	/**
	 * Frees each tracked row icon, then the shared background. Because background ends up null,
	 * the next getView loads it again.
	 */
	public void recycle() {
		if (holders != null) {
			for (int i = 0; i < holders.size(); i++) {
				holders.get(i).recycle();
			}
			holders.clear();
		}
		if (background != null && background.isRecycled() == false) {
			background.recycle();
		}
		background = null;
	}

	public void setSelected(int index) {
		this.selected = index;
	}

	
	public void onItemSelected(int index) {
	}

	@Override
	public int getCount() {
		if (resources != null) {
			return resources.length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by all rows. getView loads it lazily and loads it again whenever it is null or
	 * recycled.
	 */
	Bitmap background;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_filter_item, parent,
					false);
			ImageView imageView = (ImageView) convertView.findViewById(com.miribex.libsquare.R.id.filter_icon_image);
			holder = new ViewHolder();
			holder.icon = imageView;
			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position must lie in 0..getCount()-1, or the array access throws.
		WBRes item = resources[position];
		if (item == null || holder == null) {
			return null;
		}
		// Each call makes a new bitmap, so the bitmap this row showed before is recycled here.
		holder.recycle();
		
		if(background == null || background.isRecycled()){
			background = org.aurona.lib.io.BitmapIoCache.getBitmap("bordrori");
		}
		Bitmap icon = null;
		if (background != null) {
			// The canvas takes the background's size, so the background later draws 1:1 at the
			// origin.
			icon = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
		} else {
			icon = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		}
		Bitmap result = icon;

		Canvas canvas = new Canvas(result);

		Bitmap border = null;
		// "b00" gets no overlay, so its icon is the background alone.
		if(!item.getName().equals("b00")){
			border = item.getIconBitmap();
		}

		// For "border_shadow" the canvas is filled white and the shadow icon is drawn at the
		// origin. The background is then scaled into Rect(7,7,113,113), a 106x106 square set 7 px
		// in from each side of a 120 px canvas.
		if (item.getName().equals("border_shadow")) {
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(border, 0, 0, new Paint());
			if (background != null) {
				canvas.drawBitmap(background, null,  new Rect(7, 7, 113, 113), new Paint());
			}
		} else {
			if (background != null) {
				canvas.drawBitmap(background, 0, 0, new Paint());
			}
			if (border != null) {
				canvas.drawBitmap(border, 0, 0, new Paint());
			}
		}
		// The icon bitmap is only needed while drawing into result, so it is recycled at once. The
		// background is kept for later rows.
		if (border != null && border.isRecycled() == false) {
			border.recycle();
		}

		holder.icon.setImageBitmap(icon);
		viewCache.put(position, convertView);
		return convertView;
	}

	/**
	 * Holds a row's ImageView. recycle() clears the view and recycles the bitmap behind its
	 * drawable.
	 */
	public class ViewHolder {
		public ImageView icon;

		private void recycleIcon(ImageView view) {
			if (view != null) {
				Drawable d = view.getDrawable();
				// The image is cleared before the bitmap is recycled, so the view no longer draws
				// it. The cast relies on the drawable being a BitmapDrawable, which holds for
				// icons set through setImageBitmap in getView.
				view.setImageBitmap(null);
				if (d != null) {
					BitmapDrawable bd = ((BitmapDrawable) d);
					bd.setCallback(null);
					Bitmap bt = bd.getBitmap();
					if (bt != null && bt.isRecycled() == false) {
						bt.recycle();
					}
				}
			}
		}

		public void recycle() {
			recycleIcon(icon);
		}
	}
}
