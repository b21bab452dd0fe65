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

/**
 * Fixed list of eleven bottom tabs. Each item map holds the "image" bitmap, the "text" label, the
 * "id" and the "imageSelAssetFile" name. BottomBar reaches some items by position, so their order
 * matters.
 */
public class BottomTabAdapter extends ResImageAdapter {

	private Context context;

	/**
	 * Size in dp, 50 by default. BottomBar overrides it to 28 through setSize.
	 */
	int itemWidth = 50;
	int itemHeight = 50;
	
	public BottomTabAdapter(Context context) {
		super(context);

		this.context = context;

		Map localMap1 = new HashMap();
		localMap1.put("image",
				 AssetBitmapLoader.load("bottom/tab_square1.png"));
		localMap1.put("text",
				context.getResources().getString(R.string.bootom_square));
		// BottomBar matches clicks against these ids, not positions. Ids 16 and 17 get special
		// handling there.
		localMap1.put("id", Integer.valueOf(1));
		localMap1.put("imageSelAssetFile", "bottom/tab_square2.png");
		addItem(localMap1);

		Map localMap11 = new HashMap();
		localMap11
				.put("image",
						 AssetBitmapLoader.load(
								"bottom/tab_original1.png"));
		localMap11.put("text",
				context.getResources().getString(R.string.bootom_origin));
		localMap11.put("id", Integer.valueOf(258));
		localMap11.put("imageSelAssetFile", "bottom/tab_original2.png");
		addItem(localMap11);

		Map localMap2 = new HashMap();
		localMap2.put("image",
				 AssetBitmapLoader.load("bottom/tab_fx1.png"));
		localMap2.put("text",
				context.getResources().getString(R.string.bootom_filter));
		localMap2.put("id", Integer.valueOf(5));
		localMap2.put("imageSelAssetFile", "bottom/tab_fx2.png");
		addItem(localMap2);

		Map localMap3 = new HashMap();
		localMap3
				.put("image",
						  AssetBitmapLoader.load(
								"bottom/tab_adjust1.png"));
		localMap3.put("text",
				context.getResources().getString(R.string.bootom_abjust));
		localMap3.put("id", Integer.valueOf(6));
		localMap3.put("imageSelAssetFile", "bottom/tab_adjust2.png");
		addItem(localMap3);

		Map localMap4 = new HashMap();
		localMap4.put("image",
				 AssetBitmapLoader.load("bottom/tab_sticker1.png"));
		localMap4.put("text", context.getResources().getString(R.string.bootom_sticker));
		localMap4.put("id", Integer.valueOf(259));
		localMap4.put("imageSelAssetFile", "bottom/tab_sticker2.png");
		addItem(localMap4);
		
		Map localMap44 = new HashMap();
		localMap44.put("image",
				 AssetBitmapLoader.load("bottom/tab_colorfilter1.png"));
		localMap44.put("text", context.getResources().getString(R.string.bootom_colorfilter));
		localMap44.put("id", Integer.valueOf(16));
		localMap44.put("imageSelAssetFile", "bottom/tab_colorfilter1.png");
		addItem(localMap44);
		
		Map localMap45 = new HashMap();
		localMap45.put("image",
				 AssetBitmapLoader.load("bottom/tab_flare1.png"));
		localMap45.put("text", context.getResources().getString(R.string.bootom_flare));
		// The first click on id 17 triggers a one-time preference write in BottomBar.
		localMap45.put("id", Integer.valueOf(17));
		localMap45.put("imageSelAssetFile", "bottom/tab_flare2.png");
		addItem(localMap45);

		Map localMap56 = new HashMap();
		localMap56.put("image",
				 AssetBitmapLoader.load(
						"bottom/tab_lightleak1.png"));
		localMap56.put("text",context.getResources().getString(R.string.bootom_lightleak));
		localMap56.put("id", Integer.valueOf(9));
		localMap56.put("imageSelAssetFile", "bottom/tab_lightleak2.png");
		addItem(localMap56);
		 

		Map localMap5 = new HashMap();
		localMap5.put("image",
				  AssetBitmapLoader.load("bottom/tab_color1.png"));
		localMap5.put("text", context.getResources().getString(R.string.bootom_color));
		localMap5.put("id", Integer.valueOf(2));
		localMap5.put("imageSelAssetFile", "bottom/tab_color2.png");
		addItem(localMap5);

		Map localMap9 = new HashMap();
		localMap9.put("image",
				 AssetBitmapLoader.load("bottom/tab_border1.png"));
		localMap9.put("text", context.getResources().getString(R.string.bootom_border));
		localMap9.put("id", Integer.valueOf(19));
		localMap9.put("imageSelAssetFile", "bottom/tab_border2.png");
		addItem(localMap9);

		Map localMap7 = new HashMap();
		localMap7
				.put("image",
						 AssetBitmapLoader.load(
								"bottom/tab_edit1.png"));
		localMap7.put("text", context.getResources().getString(R.string.bootom_edit));
		localMap7.put("id", Integer.valueOf(4));
		localMap7.put("imageSelAssetFile", "bottom/tab_edit2.png");
		addItem(localMap7);

	
		
	}

	/**
	 * Keeps its own copy of the size, because getView converts these dp values itself.
	 */
	@Override
	public void setSize(int width, int height){
		super.setSize(width, height);
		itemWidth = width;
		itemHeight = height;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new view on every call, so the views stored in the map always belong to the
		// latest view for that position.
		convertView = LayoutInflater.from(context).inflate(org.aurona.lib.text.R.layout.res_view_image_item, null);

		FrameLayout f = (FrameLayout)convertView.findViewById(R.id.all_frame_layout);
		
		ImageView imageView = (ImageView) convertView.findViewById(org.aurona.lib.text.R.id.item_image);
		
		Map<String, Object> map = getItemMap(position);
		
		imageView.setImageBitmap((Bitmap)map.get("image"));
		
		TextView textView = (TextView) convertView.findViewById(org.aurona.lib.text.R.id.item_text);
		
		// BottomBar reads these exact keys, including their spelling, to restyle items after
		// clicks. Renaming one silently disables that restyling.
		map.put("ImageViewObgect", imageView);
		map.put("TextViewObgect", textView);
		map.put("frameLayout", f);
		map.put("location", position);
		if (map.get("text") != null) {
			
			// With setSize(28, 28) the icon is 28 dp square with a 5 dp top margin, and the label
			// starts 33 dp from the top.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(context, itemWidth), ScreenInfoUtil.dip2px(context, itemHeight));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.topMargin = ScreenInfoUtil.dip2px(context, 5.0F);
			imageView.setLayoutParams(lp);
			
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)textView.getLayoutParams();
			lp2.topMargin = ScreenInfoUtil.dip2px(context, itemHeight + 5);
			lp2.gravity = Gravity.TOP;
		
			String text = map.get("text").toString();
			
			// Shows the text after the first "_", so "a_b" becomes "b". Without "_", indexOf gives
			// -1, and -1 + 1 = 0 keeps the whole string.
			textView.setText(text.substring(text.indexOf("_")+1));
			textView.setVisibility(View.VISIBLE);
		}else{
			// With no text, the label stays invisible but keeps its space, and the icon is
			// centered with no top margin.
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
