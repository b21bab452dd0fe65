/*
 * Shows one material's icon in an online store grid row. setMaterialRes stores the item and calls
 * refresh. refresh returns at once for a null material, leaving the row empty. Otherwise it shows
 * the material's cached bitmap or asks the material to download its icon and shows the result on
 * success. recycle frees the shown icon bitmap and is called by the adapter before a row is
 * rebound.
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

import com.miribex.lib.fragmentonlinestore.download.FileDownloader.DownloadListener;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.stylesquaremirror.R;

/**
 * 自定义ViewItem
 * 
 * 
 */
public class OnlineMaterialView extends RelativeLayout{

	private Context context;

	private ImageView iconView;
	private ImageView positionView;
	
	private MaterialRes material;

	public OnlineMaterialView(Context context) {
		
		super(context);
		this.context = context;
		initViews();
	}

	public OnlineMaterialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();
	}

	/**
	 * The drawable is taken before the image is cleared so its bitmap can still be freed. The cast
	 * requires a BitmapDrawable, which setImageBitmap produces; other drawable types would throw.
	 * Bitmaps already recycled are left alone.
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
		inflater.inflate(R.layout.view_online_material, this, true);

		iconView = (ImageView) findViewById(R.id.material_icon_img);
		
		positionView = (ImageView) findViewById(R.id.img_positionView);
	}

	private void loadIcon() {
		Bitmap bitmap = material.getIconBitmap();
		// A recycled bitmap cannot be drawn, so it is fetched again just like a missing one.
		if (bitmap == null || (bitmap != null && bitmap.isRecycled())) {
			material.downloadIcon(getContext(), new DownloadListener() {
				@Override
				public void onSuccess(Object obj) {
					if (iconView != null) {
						// The material field is read when the download finishes. If the row was
						// rebound while waiting, the newer material's icon is shown. Failures and
						// progress leave the view unchanged.
						Bitmap bitmap = material.getIconBitmap();
						if (bitmap != null && !bitmap.isRecycled()) {
							iconView.setImageBitmap(bitmap);
						}
					}
				}

				@Override
				public void onError() {

				}

				@Override
				public void onProgress(Integer... progress) {
				}
			});
		} else if (iconView != null && bitmap != null && !bitmap.isRecycled()) {
			iconView.setImageBitmap(bitmap);
		}
	}

	public void refresh() {
		if (this.material == null) {
			return;
		}
		loadIcon();
	}

	public void recycle() {
		recycleImage(iconView);
	}

	public void setMaterialRes(MaterialRes mr) {
		this.material = mr;
		refresh();
	}
}
