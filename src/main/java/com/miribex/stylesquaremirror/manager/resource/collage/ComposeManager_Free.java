package com.miribex.stylesquaremirror.manager.resource.collage;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The arrangements of the free collage, for a given photo count. In each item, position is the
 * photo's centre on a 306 x 306 canvas, offsetX its turn in radians and offsetY its width as a
 * share of half the canvas width. FreeView steps through the list, one arrangement per layout.
 */
public class ComposeManager_Free {

    public enum FreeComposeType {
        COMPOSE_11
    }

    private static final int BASE = 306;

    public List<CollageResource> getComposeList(FreeComposeType type, int photoCount) {
        List<CollageResource> list = new ArrayList<CollageResource>();
        list.add(grid(photoCount));
        list.add(circle(photoCount));
        return list;
    }

    /** Photos in rows and columns, tilted a little to alternate sides. */
    private CollageResource grid(int count) {
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        float cellWidth = (float) BASE / columns;
        float cellHeight = (float) BASE / rows;
        CollageResource res = new CollageResource();
        for (int i = 0; i < count; i++) {
            int x = (int) ((i % columns + 0.5f) * cellWidth);
            int y = (int) ((i / columns + 0.5f) * cellHeight);
            res.addItem(item(x, y, i % 2 == 0 ? -0.08f : 0.08f, 1.6f / columns));
        }
        return res;
    }

    /** Photos around the centre (a single photo in the middle), turned the other way. */
    private CollageResource circle(int count) {
        float radius = count == 1 ? 0 : BASE * 0.28f;
        float width = 1.6f / (int) Math.ceil(Math.sqrt(count));
        CollageResource res = new CollageResource();
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = (int) (BASE / 2 + radius * Math.cos(angle));
            int y = (int) (BASE / 2 + radius * Math.sin(angle));
            res.addItem(item(x, y, i % 2 == 0 ? 0.15f : -0.15f, width));
        }
        return res;
    }

    private static CollageItem item(int x, int y, float rotation, float width) {
        CollageItem item = new CollageItem();
        item.position = new Point(x, y);
        item.rotation = rotation;
        item.widthShare = width;
        item.enabled = true;
        return item;
    }
}
