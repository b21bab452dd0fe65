/* Stand-in for the outside photo library org.aurona (not available): the base of every
   resource item (sticker, background, frame, filter...): a name, an icon file and where it lies. */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.aurona.lib.bitmap.BitmapUtil;

public class WBRes {

    /** Where a file of the resource lies: ASSERT = assets, CACHE/ONLINE = a file path. */
    public enum LocationType {
        ASSERT, CACHE, FILTERED, ONLINE, RES
    }

    protected Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;
    private boolean showText;
    private String showTextString;
    private int textColor;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public LocationType getIconType() {
        return iconType;
    }

    /** Decodes the icon from the assets (ASSERT) or from its file (CACHE, ONLINE); null if none. */
    public Bitmap getIconBitmap() {
        return decodeFile(context, iconType, iconFileName);
    }

    /** Hands the icon to the callback. Subclasses that render their icon may call back later. */
    public void setBitmapCallback(BitmapCallback callback) {
        callback.onBitmapLoaded(getIconBitmap());
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public boolean isShowText() {
        return showText;
    }

    /** The label shown under the icon (the name when none was set). */
    public void setShowText(String showTextString) {
        this.showTextString = showTextString;
    }

    public String getShowText() {
        return showTextString != null ? showTextString : name;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** No resource here sets a label background. */
    public boolean isShowTextBackground() {
        return false;
    }

    public int getTextBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /** Decodes an asset (ASSERT) or a file (CACHE, ONLINE); null for other places or on failure. */
    static Bitmap decodeFile(Context context, LocationType type, String fileName) {
        if (type == null || fileName == null || fileName.isEmpty()) {
            return null;
        }
        switch (type) {
            case ASSERT:
                return context == null ? null : BitmapUtil.getImageFromAssets(context.getResources(), fileName);
            case CACHE:
            case ONLINE:
                return BitmapFactory.decodeFile(fileName);
            default:
                return null;
        }
    }
}
