/*
 * Builds the fixed catalogue of nineteen backgrounds that BgAdapter lists, each a BgImageRes whose
 * icon and full image both come from assets. The list is rebuilt on every construction and read by
 * index through getCount and getRes. BgAdapter.reload creates a new provider each time it runs.
 */
package com.miribex.lisquare.resource.bg;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

public class BgResProvider implements WBResManager {

	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context context;
	public BgResProvider(Context context) {
		this.context = context;
	
		resList.clear();

		// Eighteen entries, named basic_main_1 to basic_main_18, use FitType.TITLE with PNG files.
		// List order is the order shown in the background bar.
		resList.add(createRes("basic_main_1", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_1.png", "bg/basic/basic_main_1.png"));
		resList.add(createRes("basic_main_2", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_2.png", "bg/basic/basic_main_2.png"));
		resList.add(createRes("basic_main_3", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_3.png", "bg/basic/basic_main_3.png"));
		resList.add(createRes("basic_main_4", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_4.png", "bg/basic/basic_main_4.png"));
		resList.add(createRes("basic_main_5", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_5.png", "bg/basic/basic_main_5.png"));
		resList.add(createRes("basic_main_6", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_6.png", "bg/basic/basic_main_6.png"));
		resList.add(createRes("basic_main_7", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_7.png", "bg/basic/basic_main_7.png"));
		resList.add(createRes("basic_main_8", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_8.png", "bg/basic/basic_main_8.png"));
		resList.add(createRes("basic_main_9", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_9.png", "bg/basic/basic_main_9.png"));
		resList.add(createRes("basic_main_10", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_10.png", "bg/basic/basic_main_10.png"));
		resList.add(createRes("basic_main_11", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_11.png", "bg/basic/basic_main_11.png"));
		resList.add(createRes("basic_main_12", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_12.png", "bg/basic/basic_main_12.png"));
		resList.add(createRes("basic_main_13", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_13.png", "bg/basic/basic_main_13.png"));
		resList.add(createRes("basic_main_14", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_14.png", "bg/basic/basic_main_14.png"));
		resList.add(createRes("basic_main_15", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_15.png", "bg/basic/basic_main_15.png"));
		resList.add(createRes("basic_main_16", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_16.png", "bg/basic/basic_main_16.png"));
		resList.add(createRes("basic_main_17", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_17.png", "bg/basic/basic_main_17.png"));
		resList.add(createRes("basic_main_18", WBImageRes.FitType.TITLE,
				"bg/basic/basic_icon_18.png", "bg/basic/basic_main_18.png"));
		// The last entry, at index 18, is the only one with FitType.SCALE and the only one using
		// JPEG files.
		resList.add(createRes("basic_018", WBImageRes.FitType.SCALE,
				"bg/basic/basic_18_i.jpg", "bg/basic/basic_18.jpg"));


	}

	@Override
	public int getCount() {
		return resList.size();
	}

	/**
	 * basePath becomes only the resource name. Both paths are asset-relative and marked ASSERT, so
	 * BgImageRes.getIconBitmap uses inherited asset loading rather than decodeFile.
	 */
	protected BgImageRes createRes(String basePath,
			WBImageRes.FitType fitType, String iconPath, String imagePath) {
		BgImageRes nativeRes = new BgImageRes();

		nativeRes.setContext(context);
		nativeRes.setName(basePath);

		nativeRes.setIconFileName(iconPath);
		nativeRes.setIconType(WBRes.LocationType.ASSERT);
		
		nativeRes.setImageFileName(imagePath);
		nativeRes.setImageType(WBRes.LocationType.ASSERT);

		nativeRes.setFitType(fitType);
		// Every background therefore shows a white label in BgAdapter. Whether a band is drawn
		// behind it depends on isShowTextBackground, which is not set here.
		nativeRes.setShowText(true);
		nativeRes.setTextColor(Color.WHITE);

		return nativeRes;
	}

	@Override
	public WBRes getRes(int position) {
		return resList.get(position);
	}

}
