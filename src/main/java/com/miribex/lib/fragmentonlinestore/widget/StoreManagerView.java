/*
 * Draws one material for the store manager grid: its cached icon plus a check mark shown only
 * while selected. Unlike the online views it never downloads, so a material without a usable
 * cached bitmap leaves the icon empty.
 */
package com.miribex.lib.fragmentonlinestore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;

/**
 * StoreManagerView
 * 
 * 
 */
public class StoreManagerView extends RelativeLayout {

	private ImageView iconView;
	private ImageView selectView;

	private MaterialRes material;

	private boolean selected;

	public StoreManagerView(Context context) {
		super(context);
		initViews();
	}

	public StoreManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The cast assumes the BitmapDrawable that setImageBitmap creates. Bitmaps already recycled
	 * are skipped.
	 */
	private void recycleImage(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			imageView.setImageBitmap(null);

			if (drawable != null) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				bd.setCallback(null);
				Bitmap bmp = bd.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
		inflater.inflate(R.layout.view_store_manager, this, true);

		iconView = (ImageView) findViewById(R.id.store_m_icon_img);

		selectView = (ImageView) findViewById(R.id.store_m_select);
	}

	private void bindMaterial() {
		// material must not be null; it is dereferenced here with no check.
		Bitmap bitmap = material.getIconBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			iconView.setImageBitmap(bitmap);
		}
		// Reapplies the stored flag, so a rebound row keeps its check mark state.
		setSelectFlag(selected);
	}

	public void recycle() {
		recycleImage(iconView);
	}

	public void setMaterialRes(MaterialRes mr) {
		this.material = mr;
		bindMaterial();
	}

	public void setSelectFlag(boolean selected) {
		this.selected = selected;
		// The previous check-mark bitmap is freed on every call. When selected, a fresh copy of
		// img_pic_select is decoded; when not, the mark stays empty.
		recycleImage(selectView);
		if (selected) {
			selectView.setImageBitmap(BitmapUtil
					.decodeResource(getResources(), R.drawable.img_pic_select));
		}
	}
}
