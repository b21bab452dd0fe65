/*
 * Defines the eleven bottom-bar tabs and draws each one as an icon with a label beneath it. The
 * constructor adds the items in display order. Each item map holds an asset bitmap under "image",
 * a label under "text", a numeric "id" and a second asset path under "imageSelAssetFile". getView
 * builds a new view on every call and writes that view's image, label and frame views, plus its
 * position, back into the item map, which is where BottomBar finds them to restyle. setSize must
 * run before views are built for the size to take effect.
 */
package com.miribex.lisquare.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.lib.bitmap.AssetBitmapLoader;
import com.miribex.stylesquaremirror.R;

import java.util.HashMap;
import java.util.Map;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.screen.ScreenInfoUtil;

public class BottomTabAdapter extends ResImageAdapter {

	private Context context;

	/**
	 * Icon size in dp, 50 by 50 unless setSize replaces it. getView converts it to pixels with
	 * dip2px.
	 */
	int itemWidth = 50;
	int itemHeight = 50;
	
	public BottomTabAdapter(Context context) {
		super(context);

		this.context = context;

		// Insertion order is display order, so the "location" recorded later runs from 0 to 10 in
		// the order below. The ids are not sequential (1, 258, 5, 6, 259, 16, 17, 9, 2, 19, 4),
		// and BottomBar matches clicks by id.
		Map squareTab = new HashMap();
		squareTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_square1.png"));
		squareTab.put("text",
				context.getResources().getString(R.string.bootom_square));
		squareTab.put("id", 1);
		squareTab.put("imageSelAssetFile", "bottom/tab_square2.png");
		addItem(squareTab);

		Map originalTab = new HashMap();
		originalTab
				.put("image",
						 AssetBitmapLoader.load(
								"bottom/tab_original1.png"));
		originalTab.put("text",
				context.getResources().getString(R.string.bootom_origin));
		originalTab.put("id", 258);
		originalTab.put("imageSelAssetFile", "bottom/tab_original2.png");
		addItem(originalTab);

		Map filterTab = new HashMap();
		filterTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_fx1.png"));
		filterTab.put("text",
				context.getResources().getString(R.string.bootom_filter));
		filterTab.put("id", 5);
		filterTab.put("imageSelAssetFile", "bottom/tab_fx2.png");
		addItem(filterTab);

		Map adjustTab = new HashMap();
		adjustTab
				.put("image",
						  AssetBitmapLoader.load(
								"bottom/tab_adjust1.png"));
		adjustTab.put("text",
				context.getResources().getString(R.string.bootom_abjust));
		adjustTab.put("id", 6);
		adjustTab.put("imageSelAssetFile", "bottom/tab_adjust2.png");
		addItem(adjustTab);

		Map stickerTab = new HashMap();
		stickerTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_sticker1.png"));
		stickerTab.put("text", context.getResources().getString(R.string.bootom_sticker));
		stickerTab.put("id", 259);
		stickerTab.put("imageSelAssetFile", "bottom/tab_sticker2.png");
		addItem(stickerTab);
		
		Map colorFilterTab = new HashMap();
		colorFilterTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_colorfilter1.png"));
		colorFilterTab.put("text", context.getResources().getString(R.string.bootom_colorfilter));
		colorFilterTab.put("id", 16);
		colorFilterTab.put("imageSelAssetFile", "bottom/tab_colorfilter1.png");
		addItem(colorFilterTab);
		
		Map flareTab = new HashMap();
		flareTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_flare1.png"));
		flareTab.put("text", context.getResources().getString(R.string.bootom_flare));
		flareTab.put("id", 17);
		flareTab.put("imageSelAssetFile", "bottom/tab_flare2.png");
		addItem(flareTab);

		Map lightLeakTab = new HashMap();
		lightLeakTab.put("image",
				 AssetBitmapLoader.load(
						"bottom/tab_lightleak1.png"));
		lightLeakTab.put("text",context.getResources().getString(R.string.bootom_lightleak));
		lightLeakTab.put("id", 9);
		lightLeakTab.put("imageSelAssetFile", "bottom/tab_lightleak2.png");
		addItem(lightLeakTab);
		 

		Map colorTab = new HashMap();
		colorTab.put("image",
				  AssetBitmapLoader.load("bottom/tab_color1.png"));
		colorTab.put("text", context.getResources().getString(R.string.bootom_color));
		colorTab.put("id", 2);
		colorTab.put("imageSelAssetFile", "bottom/tab_color2.png");
		addItem(colorTab);

		Map borderTab = new HashMap();
		borderTab.put("image",
				 AssetBitmapLoader.load("bottom/tab_border1.png"));
		borderTab.put("text", context.getResources().getString(R.string.bootom_border));
		borderTab.put("id", 19);
		borderTab.put("imageSelAssetFile", "bottom/tab_border2.png");
		addItem(borderTab);

		Map editTab = new HashMap();
		editTab
				.put("image",
						 AssetBitmapLoader.load(
								"bottom/tab_edit1.png"));
		editTab.put("text", context.getResources().getString(R.string.bootom_edit));
		editTab.put("id", 4);
		editTab.put("imageSelAssetFile", "bottom/tab_edit2.png");
		addItem(editTab);

	
		
	}

	@Override
	public void setSize(int width, int height){
		super.setSize(width, height);
		itemWidth = width;
		itemHeight = height;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a new view is inflated each time. As a result, the views
		// stored in the map below always belong to the latest bind for that position.
		convertView = LayoutInflater.from(context).inflate(org.aurona.lib.text.R.layout.res_view_image_item, null);

		FrameLayout itemFrame = (FrameLayout)convertView.findViewById(R.id.all_frame_layout);
		
		ImageView imageView = (ImageView) convertView.findViewById(org.aurona.lib.text.R.id.item_image);
		
		Map<String, Object> map = getItemMap(position);
		
		imageView.setImageBitmap((Bitmap)map.get("image"));
		
		TextView textView = (TextView) convertView.findViewById(org.aurona.lib.text.R.id.item_text);
		
		// BottomBar reads these entries to tint icons, recolour labels and change backgrounds.
		// "location" is the adapter position.
		map.put("ImageViewObgect", imageView);
		map.put("TextViewObgect", textView);
		map.put("frameLayout", itemFrame);
		map.put("location", position);
		if (map.get("text") != null) {
			
			// With size 28, the icon becomes dip2px(28) by dip2px(28) pixels, centred horizontally
			// and 5 dp from the top.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(context, itemWidth), ScreenInfoUtil.dip2px(context, itemHeight));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = ScreenInfoUtil.dip2px(context, 5.0F);
			imageView.setLayoutParams(lp);
			
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)textView.getLayoutParams();
			// The label starts itemHeight + 5 dp down, which is 33 dp for size 28. That places it
			// just under the icon, since both sit in the same frame.
			lp2.topMargin = ScreenInfoUtil.dip2px(context, itemHeight + 5);
			lp2.gravity = Gravity.TOP;
		
			String text = map.get("text").toString();
			
			// Only the part after the first underscore is shown, so "a_Edit" shows "Edit". With no
			// underscore, indexOf gives -1, substring(0) keeps the whole text.
			textView.setText(text.substring(text.indexOf("_")+1));
			textView.setVisibility(View.VISIBLE);
		}else{
			// Items without a "text" entry hide the label and centre a square icon with no top
			// margin. None of the items added by the constructor take this branch.
			textView.setVisibility(View.INVISIBLE);
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)imageView.getLayoutParams();
			lp2.topMargin = 0;
			lp2.height = ScreenInfoUtil.dip2px(context, itemWidth);
			lp2.width = ScreenInfoUtil.dip2px(context, itemHeight);
			lp2.gravity = Gravity.CENTER;
			
		}
		return convertView;
	}
}
