/*
 * Holds the settings of one collage template on top of an image resource: a list of collage items,
 * grid columns, per-item size, frame widths, template type and corner radius, all filled in
 * through setters. The items list is the only state that other setters act on, because
 * setItemWidth and setItemHeight write the size into every item present at that moment, so the
 * items must be set before the sizes.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.collagelib.resource.collage.CollageItem;
import org.aurona.lib.collagelib.resource.collage.LibCollageInfo;
import org.aurona.lib.resource.WBImageRes;

public class StyleImageRes extends WBImageRes {
    int mode = 0;
    int flag = 1;
    int index = 0;
    private String title;
    List<CollageItem> items = null;
    /**
     * Defaults to 12 until setColumns is called, and is stored as given with no range check.
     */
    int columns = 12;

    private int itemWidth = 0;
    private int itemHeight = 0;

    private int innerFrameWidth;
    private int outerFrameWidth;
    private int templateType;
    private int roundRadius;

    public void setColumns(int column) {
        this.columns = column;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<CollageItem> items) {
        this.items = items;
    }

    public int getColumns() {
        return columns;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<CollageItem> getItems() {
        return items;
    }

    /**
     * Items set later through setItems or setCollageInfoList do not get this width; only the
     * itemWidth field keeps it. With a null list only the field is updated.
     */
    public void setItemWidth(int itemWidth) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CollageItem item = items.get(i);
                item.setWidth(itemWidth);
            }
        }
        this.itemWidth = itemWidth;
    }

    /**
     * Works like setItemWidth but for the height, and with a null list only the field is updated.
     */
    public void setItemHeight(int itemHeight) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CollageItem item = items.get(i);
                item.setHeight(itemHeight);
            }
        }
        this.itemHeight = itemHeight;
    }

    /** The template cells (collage templates): they are the items the collage view lays out. */
    public void setCollageInfoList(List<LibCollageInfo> infos) {
        // The copy constructor puts the references into a new list, so later additions to or
        // removals from the caller's list do not change items. Sizes set earlier are not applied
        // to these items.
        this.items = new ArrayList<CollageItem>(infos);
    }

    public void setInnerFrameWidth(int innerFrameWidth) {
        this.innerFrameWidth = innerFrameWidth;
    }

    public void setOuterFrameWidth(int outerFrameWidth) {
        this.outerFrameWidth = outerFrameWidth;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** The thumbnail shown in the template list. */
    public Bitmap getBitmap() {
        // Delegates to the icon bitmap inherited from the image resource.
        return getIconBitmap();
    }
}
