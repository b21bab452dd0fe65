/*
 * Builds the fixed list of seven image-adjustment tools (brightness, contrast, saturation,
 * exposure, temperature, sharpen, vignette) for a ResImageAdapter. Each tool is a map holding its
 * normal icon, decoded from assets while the constructor runs, the asset path of its selected
 * icon, and an integer id. Each map is handed to addItem in the order written here.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.adapter.ResImageAdapter;

//调节工具 -- 亮度、对比度等
public class AdjustToolList extends ResImageAdapter {
    /**
     * Every getImageFromAssets call runs inside this constructor, so building the list loads seven
     * asset images before it returns.
     */
    public AdjustToolList(Context activity) {
        super(activity);

        // Every entry uses the same three keys, "image", "imageSelAssetFile" and "id". A new tool
        // should copy this shape exactly so it matches the other entries.
        Map<String, Object> itemBrightness = new HashMap<String, Object>();
        itemBrightness.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_brightness1.png"));
        // The selected-state icon is kept as an asset path, not a bitmap, so only the normal icons
        // are decoded here.
        itemBrightness.put("imageSelAssetFile", "adjust/adjust_brightness2.png");
        // Ids run 65281 to 65285, then sharpen is 65287 (65286 is gamma). Anything matching a tool by id must use
        // these exact values.
        itemBrightness.put("id", 65281);
        addItem(itemBrightness);
        Map<String, Object> itemContrast = new HashMap<String, Object>();
        itemContrast.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_contrast1.png"));
        itemContrast.put("imageSelAssetFile", "adjust/adjust_contrast2.png");
        itemContrast.put("id", 65282);
        addItem(itemContrast);
        Map<String, Object> itemSaturation = new HashMap<String, Object>();
        itemSaturation.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_saturation1.png"));
        itemSaturation.put("imageSelAssetFile", "adjust/adjust_saturation2.png");
        itemSaturation.put("id", 65283);
        addItem(itemSaturation);
        Map<String, Object> itemExposure = new HashMap<String, Object>();
        itemExposure.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_exposure1.png"));
        itemExposure.put("imageSelAssetFile", "adjust/adjust_exposure2.png");
        itemExposure.put("id", 65284);
        addItem(itemExposure);

        Map<String, Object> itemTemperature = new HashMap<String, Object>();
        itemTemperature.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_temperature1.png"));
        itemTemperature.put("imageSelAssetFile", "adjust/adjust_temperature2.png");
        itemTemperature.put("id", 65285);
        addItem(itemTemperature);
        // Sharpen is added right after temperature, so position and id stop lining up. The formula
        // id minus 65281 gives the insertion index for the first five tools (65285 gives 4), but
        // sharpen sits at index 5 with id 65287. Look tools up by id, not by that offset.
        Map<String, Object> itemSharpen = new HashMap<String, Object>();
        itemSharpen.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_sharpen1.png"));
        itemSharpen.put("imageSelAssetFile", "adjust/adjust_sharpen2.png");
        itemSharpen.put("id", 65287);
        addItem(itemSharpen);
        Map<String, Object> itemVignette = new HashMap<String, Object>();
        itemVignette.put("image", BitmapUtil.getImageFromAssets(activity.getResources(), "adjust/adjust_vignette1.png"));
        itemVignette.put("imageSelAssetFile", "adjust/adjust_vignette2.png");
        // Vignette uses 65300, so the ids are not a continuous range.
        itemVignette.put("id", 65300);
        addItem(itemVignette);
    }
}
