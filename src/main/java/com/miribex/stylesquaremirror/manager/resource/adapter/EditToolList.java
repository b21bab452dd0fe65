/*
 * Fills an image list adapter with editing-tool entries, each a map of an asset path under cltl/
 * and a name. Two constructors build the list. They differ only in whether two reversal entries
 * follow crop, which decides the position of every later tool.
 */
package com.miribex.stylesquaremirror.manager.resource.adapter;

import android.content.Context;

import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;

import java.util.HashMap;
import java.util.Map;

public class EditToolList extends ImageListAdapter {

    /**
     * Adds seven entries in a fixed order: crop at position 0, then zoom, narrow, right, left,
     * down and up at positions 1 to 6.
     */
    public EditToolList(Context context) {
        super(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", "cltl/edit_crop.png");
        map.put("text", "edit_crop");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_zoom.png");
        map.put("text", "edit_zoom");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_narrow.png");
        map.put("text", "edit_narrow");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_right.png");
        map.put("text", "edit_right");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_left.png");
        map.put("text", "edit_left");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_down.png");
        map.put("text", "edit_down");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_up.png");
        map.put("text", "edit_up");
        this.addItem(map);
    }

    /**
     * With isPIP false this gives the same seven entries as the one-argument constructor. With
     * isPIP true the two reversal entries take positions 1 and 2 and push every later tool down by
     * two, so edit_zoom moves from 1 to 3 and edit_up from 6 to 8. Code that maps a clicked
     * position to a tool must know which form was built.
     */
    public EditToolList(Context context, boolean isPIP) {
        super(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", "cltl/edit_crop.png");
        map.put("text", "edit_crop");
        this.addItem(map);
        if (isPIP) {
            map = new HashMap<String, String>();
            map.put("image", "cltl/edit_reversal_leftright.png");
            map.put("text", "edit_reversal_leftright");
            this.addItem(map);
            map = new HashMap<String, String>();
            map.put("image", "cltl/edit_reversal_updown.png");
            map.put("text", "edit_reversal_updown");
            this.addItem(map);
        }
        // From here the order matches the one-argument constructor, offset by the reversal entries
        // when they were added.
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_zoom.png");
        map.put("text", "edit_zoom");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_narrow.png");
        map.put("text", "edit_narrow");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_right.png");
        map.put("text", "edit_right");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_left.png");
        map.put("text", "edit_left");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_down.png");
        map.put("text", "edit_down");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/edit_up.png");
        map.put("text", "edit_up");
        this.addItem(map);
    }

}
