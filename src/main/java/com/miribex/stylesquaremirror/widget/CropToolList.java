/*
 * Builds the crop-screen tool list for a ResImageAdapter: crop, zoom in, zoom out, rotate left,
 * rotate right, horizontal flip and vertical flip. Each entry maps "image" to an icon loaded from
 * assets during construction, "imageSelAssetFile" to the selected-state asset path, and "id" to an
 * integer.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.miribex.lib.bitmap.AssetBitmapLoader;

import org.aurona.lib.resource.adapter.ResImageAdapter;

//裁剪工具
public class CropToolList extends ResImageAdapter {
    /**
     * All seven icons are loaded while the constructor runs.
     */
    public CropToolList(Context activity) {
        super(activity);

        Map<String, Object> itemCrop = new HashMap<String, Object>();
        // AssetBitmapLoader takes only a path, so no Resources are needed here.
        itemCrop.put("image", AssetBitmapLoader.load("tools/edit_crop1.png"));
        itemCrop.put("imageSelAssetFile", "tools/edit_crop2.png");
        itemCrop.put("id", 65280);
        addItem(itemCrop);
        Map<String, Object> itemZoomIn = new HashMap<String, Object>();
        itemZoomIn.put("image", AssetBitmapLoader.load("tools/zoomin.png"));
        // The selected path names the same file as the normal icon, so both states of the zoom
        // tools use one picture.
        itemZoomIn.put("imageSelAssetFile", "tools/zoomin.png");
        // Ids do not follow insertion order. Crop is 65280, and zoom in and zoom out (65285,
        // 65286) are added second and third. The rotate and flip tools added after them take 65281
        // to 65284, so matching a tool by its position would pick the wrong one.
        itemZoomIn.put("id", 65285);
        addItem(itemZoomIn);
        Map<String, Object> itemZoomOut = new HashMap<String, Object>();
        itemZoomOut.put("image", AssetBitmapLoader.load("tools/zoomout.png"));
        itemZoomOut.put("imageSelAssetFile", "tools/zoomout.png");
        itemZoomOut.put("id", 65286);
        addItem(itemZoomOut);
        Map<String, Object> itemRotateLeft = new HashMap<String, Object>();
        itemRotateLeft.put("image", AssetBitmapLoader.load("tools/edit_left1.png"));
        itemRotateLeft.put("imageSelAssetFile", "tools/edit_left2.png");
        // 65281 to 65285 are also used in AdjustToolList for other tools, so an id only means
        // something together with the list it came from.
        itemRotateLeft.put("id", 65281);
        addItem(itemRotateLeft);
        Map<String, Object> itemRotateRight = new HashMap<String, Object>();
        itemRotateRight.put("image", AssetBitmapLoader.load("tools/edit_right1.png"));
        itemRotateRight.put("imageSelAssetFile", "tools/edit_right2.png");
        itemRotateRight.put("id", 65282);
        addItem(itemRotateRight);
        Map<String, Object> itemRotateHFlip = new HashMap<String, Object>();
        itemRotateHFlip.put("image", AssetBitmapLoader.load("tools/edit_leftright1.png"));
        itemRotateHFlip.put("imageSelAssetFile", "tools/edit_leftright2.png");
        itemRotateHFlip.put("id", 65283);
        addItem(itemRotateHFlip);
        Map<String, Object> itemRotateVFlip = new HashMap<String, Object>();
        itemRotateVFlip.put("image", AssetBitmapLoader.load("tools/edit_updown1.png"));
        itemRotateVFlip.put("imageSelAssetFile", "tools/edit_updown2.png");
        itemRotateVFlip.put("id", 65284);
        addItem(itemRotateVFlip);
    }
}
