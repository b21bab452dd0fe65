/*
 * Shows one material group as a screen-wide banner icon with its name and a "+count" label.
 * setMaterialGroupRes fills both texts and then calls refresh. refresh shows the group's cached
 * icon or, if there is none, asks the group to download it and shows it on success. recycle frees
 * the icon bitmap; the adapter calls it before rebinding a row and from releaseViews.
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
import android.widget.TextView;

import com.miribex.lib.fragmentonlinestore.download.FileDownloader.DownloadListener;
import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;
import com.miribex.stylesquaremirror.R;

/**
 * 自定义ViewItem
 * 
 * 
 */
public class OnlineMaterialGroupView extends RelativeLayout{

	private Context context;

	private ImageView iconView;
	private TextView nameView;
	private TextView countView;
	
	private MaterialGroupRes group;

	public OnlineMaterialGroupView(Context context) {
		
		super(context);
		this.context = context;
		initViews();
	}

	public OnlineMaterialGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();
	}

	/**
	 * The drawable is read before the image is cleared so its bitmap can still be reached. The
	 * cast assumes a BitmapDrawable, as setImageBitmap creates; any other drawable type throws
	 * ClassCastException. An already recycled bitmap is skipped.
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
		inflater.inflate(R.layout.view_online_material_group, this, true);

		iconView = (ImageView) findViewById(R.id.img_group_icon);

		// The icon spans the screen width at a 2:1 ratio; a width of 1080, for example, gives a
		// height of 540.
		int w = (int) (org.aurona.lib.screen.ScreenInfoUtil.screenWidth(context));
		iconView.getLayoutParams().width = w;
		iconView.getLayoutParams().height = (int) (w/2.0f);
		
		nameView = (TextView) findViewById(R.id.group_name);
		
		countView = (TextView) findViewById(R.id.material_contentCount);
	}

	private void loadIcon() {
		Bitmap bitmap = group.getGroupIcon();
		// A recycled bitmap can no longer be drawn, so it is handled like a missing one and
		// downloaded again.
		if (bitmap == null || (bitmap != null && bitmap.isRecycled())) {
			group.downloadIcon(getContext(), new DownloadListener() {
				@Override
				public void onSuccess(Object obj) {
					if (iconView != null) {
						// The callback reads the group field when it fires. If the view was bound
						// to another group in the meantime, that group's icon is the one shown.
						// Errors and progress are ignored, so the icon stays empty.
						Bitmap bitmap = group.getGroupIcon();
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
		if (this.group == null) {
			return;
		}
		loadIcon();
	}

	public void recycle() {
		recycleImage(iconView);
	}

	public void setMaterialGroupRes(MaterialGroupRes mg) {
		// mg must not be null: its name and count are read here, before refresh's null check.
		this.group = mg;
		nameView.setText(
				this.group.getGroupName()
				);
		// Concatenation turns the boxed count into text: 12 shows "+12", and a null count shows
		// "+null".
		Integer count = this.group.getContentCount();
		countView.setText(
				"+" + count
				);
		refresh();
	}
}
