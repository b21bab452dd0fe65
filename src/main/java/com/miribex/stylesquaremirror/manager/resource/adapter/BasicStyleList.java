/*
 * Builds a fixed list of 21 style entries for an image list adapter. Each entry is a map whose
 * "image" key holds an asset path under cltl/ and whose "text" key holds a name. An entry's
 * position in the adapter is the order of its addItem call, so inserting or moving an entry shifts
 * every later position.
 */
package com.miribex.stylesquaremirror.manager.resource.adapter;

import android.content.Context;

import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;

import java.util.HashMap;
import java.util.Map;

public class BasicStyleList extends ImageListAdapter {

    public BasicStyleList(Context context) {
        super(context);
        // A new map is made for each entry, so no two entries share one map object.
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", "cltl/style_leftright.png");
        map.put("text", "style_leftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_reflcation_left.png");
        map.put("text", "style_reflcation_left");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_reflcation_right.png");
        map.put("text", "style_reflcation_right");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_reflcation_leftright.png");
        map.put("text", "style_reflcation_leftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_reflcation_rightleft.png");
        map.put("text", "style_reflcation_rightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_rightleft.png");
        map.put("text", "style_rightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        // From here the text does not match the file name: image g4_1.png pairs with text
        // style_4_1, so a lookup by text must use the style_4_ form.
        map.put("image", "cltl/g4_1.png");
        map.put("text", "style_4_1");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/g4_2.png");
        map.put("text", "style_4_2");
        this.addItem(map);

        // This group starts at position 8: style_topbottom is entry 8 and style_4_6 is entry 11.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_topbottom.png");
        map.put("text", "style_topbottom");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_bottomtop.png");
        map.put("text", "style_bottomtop");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/g4_5.png");
        map.put("text", "style_4_5");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/g4_6.png");
        map.put("text", "style_4_6");
        this.addItem(map);

        // style_leftleft takes position 12, and this group runs through style_topright at 18.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_leftleft.png");
        map.put("text", "style_leftleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourleftleft.png");
        map.put("text", "style_fourleftleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourrightright.png");
        map.put("text", "style_fourrightright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_toptop.png");
        map.put("text", "style_toptop");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_rightright.png");
        map.put("text", "style_rightright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_leftbottom.png");
        map.put("text", "style_leftbottom");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_topright.png");
        map.put("text", "style_topright");
        this.addItem(map);

        map = new HashMap<String, String>();
        // style_4_3 and style_4_4 come last, at positions 19 and 20, after style_4_5 and style_4_6
        // at 10 and 11, so the numbers in the text do not follow position order.
        map.put("image", "cltl/g4_3.png");
        map.put("text", "style_4_3");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/g4_4.png");
        map.put("text", "style_4_4");
        this.addItem(map);
    }

}
