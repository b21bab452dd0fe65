/*
 * Supplies the horizontal list of background choices and manages the bitmaps shown in its rows.
 * reload fills the list from a new BgResProvider, after recycleBitmaps has released every tracked
 * row bitmap and cleared the list. getView creates or reuses a row and records each new row's
 * ViewHolder so recycleBitmaps can reach it later. The thumbnail shows an icon bitmap for
 * BgImageRes items or a solid colour for WBColorRes items. setItemSize must be called before rows
 * are created, because width and spacing stay 0 until then.
 */
package com.miribex.lisquare.resource.bg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class BgAdapter extends BaseAdapter {

	private Context context;
	
	private List<WBRes> resList = new ArrayList<WBRes>();
	/**
	 * Every ViewHolder that getView has created, kept so their bitmaps can be released. The list
	 * shrinks only in recycleBitmaps.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	int itemHeight ;

	int itemWidth ;
	int spacing;
	
	public BgAdapter(Context context) {
		this.context = context;

		// Row height defaults to 50 dp. Width and spacing start at 0.
		itemHeight = ScreenInfoUtil.dip2px(context, 50.0F);
		
		reload();
	}
	
	public void reload(){
		recycleBitmaps();
		
		BgResProvider provider = new BgResProvider(context);
		int count = provider.getCount();
		for (int i = 0; i < count; i++) {
			WBRes res = provider.getRes(i);
			resList.add(res);
		}
	}
	

	/**
	 * Arguments are in dp, in the order height, width, spacing. For example, setItemSize(60, 48,
	 * 8) gives rows 60 dp tall with 48 dp thumbnails and 8 dp of spacing.
	 */
	public void setItemSize(int h,int w,int s){
		itemHeight = ScreenInfoUtil.dip2px(context, h);
		itemWidth = ScreenInfoUtil.dip2px(context, w);
		spacing = ScreenInfoUtil.dip2px(context, s);
	}
	
	/**
	 * Clears the item list, recycles both the drawable bitmap and the held bitmap of each tracked
	 * row, and forgets the holders. The adapter then stays empty until reload runs.
	 */
	public void recycleBitmaps(){
		if (resList != null) {
			resList.clear();
		}
		
		for (int i = 0; i < holders.size(); i++) {
			ViewHolder holder = holders.get(i);
			BitmapDrawable d = (BitmapDrawable) holder.image.getDrawable();
			if (d != null) {
				holder.image.setBackgroundResource(0);
				d.setCallback(null);
				Bitmap bitmap = d.getBitmap();
				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			holder.image.setImageBitmap(null);
			
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
			
		}
		holders.clear();
	}
	
	@Override
	public int getCount() {
		if (resList == null) {
			return 0;
		}
		return resList.size();
	}

	@Override
	public Object getItem(int position) {
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	 @SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_bg_item,parent, false);
			
			ViewGroup.LayoutParams p = convertView.getLayoutParams();
			// Only newly inflated rows take their size from the fields here, so rows created
			// earlier keep their old size if setItemSize changes later.
			p.height = itemHeight;
			p.width = itemWidth;
			
			holder = new ViewHolder();

			holder.image = (BorderImageView) convertView
					.findViewById(org.aurona.lib.text.R.id.img_icon);
			holder.container = convertView
					.findViewById(org.aurona.lib.R.id.FrameLayout1);
			holder.titleView = (TextView) convertView.findViewById(R.id.img_text);
			convertView.setTag(holder);

			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused row drops and recycles the bitmap of its previous item before it shows the
			// new one.
			holder.image.setImageBitmap(null);
			
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		
		WBRes res = resList.get(position);
		if (res.isShowText()) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(res.getShowText());
			holder.titleView.setTextColor(res.getTextColor());
			if (res.isShowTextBackground()) {
				// The text band is stretched to the thumbnail width so it spans the whole item.
				convertView.findViewById(R.id.img_text_container).getLayoutParams().width = this.itemWidth;
				convertView.findViewById(R.id.img_text_container).setBackgroundColor(res.getTextBackgroundColor());
			} else {
				convertView.findViewById(R.id.img_text_container).setBackgroundResource(0);
			}
		} else {
			holder.titleView.setVisibility(View.GONE);
			holder.titleView.setText("");
			convertView.findViewById(R.id.img_text_container).setBackgroundResource(0);
		}
		
		if (res instanceof BgImageRes) {
			BgImageRes imageRes = (BgImageRes) res;
			
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}

			holder.container.getLayoutParams().height = itemHeight;
			// The container is widened by the spacing, and the image gets half of it on each side.
			// With 48 dp width and 8 dp spacing, the container is 56 dp wide and each margin is 4
			// dp.
			holder.container.getLayoutParams().width = itemWidth + spacing;

			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) holder.image
					.getLayoutParams();
			if (p == null) {
				p = new FrameLayout.LayoutParams(this.itemWidth,
						this.itemHeight);
			} else {
				p.width = this.itemWidth;
				p.height = this.itemHeight;
			}

			p.leftMargin = spacing/2;
			p.rightMargin = spacing/2;
			
			
			holder.image.setLayoutParams(p);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.bitmap = null;
			// The row takes ownership of the fresh icon bitmap, so the next reuse or
			// recycleBitmaps can recycle it.
			holder.bitmap = imageRes.getIconBitmap();
			holder.image.setImageBitmap(holder.bitmap);
			
		} else if (res instanceof WBColorRes) {
			WBColorRes colorRes = (WBColorRes) res;
			holder.image.setImageBitmap(null);

			holder.container.getLayoutParams().height = itemHeight;
			holder.container.getLayoutParams().width = itemWidth + spacing;

			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) holder.image
					.getLayoutParams();
			if (p == null) {
				p = new FrameLayout.LayoutParams(this.itemWidth,
						this.itemHeight);
			} else {
				p.width = this.itemWidth;
				p.height = this.itemHeight;
			}

			p.leftMargin = spacing/2;
			p.rightMargin = spacing/2;
			
			holder.image.setLayoutParams(p);
			holder.image.setImageBitmap(null);

			// The bounds use the image's current size, which is 0 by 0 before the first layout. A
			// View also resizes its background drawable to itself when it draws.
			ColorDrawable cd = new ColorDrawable(colorRes.getColorValue());
			cd.setBounds(0,0,holder.image.getWidth(),holder.image.getHeight());
			if (Build.VERSION.SDK_INT > 16) {
				holder.image.setBackground(cd);
			} else {
				holder.image.setBackgroundDrawable(cd);
			}
			holder.image.invalidate();
			// Colour items hold no bitmap, so any bitmap left from an earlier image item is
			// recycled here.
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		
		holder.image.invalidate();

		return convertView;
	}
	
	 /**
	  * The views of one row, plus the bitmap the row currently shows, which this adapter owns and
	  * recycles.
	  */
	 public final class ViewHolder {
			public BorderImageView image;
			public TextView titleView;
			public Bitmap bitmap;
			public View container;
		}

}
