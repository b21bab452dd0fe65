/*
 * Fills an image list adapter with 11 template entries, each a map whose "image" key is an asset
 * path under cltl/ and whose "text" key is that file name without ".png". Entries keep the order
 * of the addItem calls, starting with s1_1 at position 0.
 */
package com.miribex.stylesquaremirror.manager.resource.adapter;

import android.content.Context;

import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;

import java.util.HashMap;
import java.util.Map;

public class TemplateStyleList extends ImageListAdapter {

    public TemplateStyleList(Context context) {
        super(context);
        Map<String, String> map = new HashMap<String, String>();
        // s1_1 is the only entry with no partner. After it, each name is followed directly by the
        // name with its two numbers swapped, so s2_3 at 1 is followed by s3_2 at 2.
        map.put("image", "cltl/s1_1.png");
        map.put("text", "s1_1");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/s2_3.png");
        map.put("text", "s2_3");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/s3_2.png");
        map.put("text", "s3_2");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/s3_4.png");
        map.put("text", "s3_4");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/s4_3.png");
        map.put("text", "s4_3");
        this.addItem(map);

        map = new HashMap<String, String>();
        // The s3_5 and s5_3 pair takes positions 5 and 6.
        map.put("image", "cltl/s3_5.png");
        map.put("text", "s3_5");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/s5_3.png");
        map.put("text", "s5_3");
        this.addItem(map);
        map = new HashMap<String, String>();
        // s5_7 takes position 7 and its swapped partner s7_5 takes 8.
        map.put("image", "cltl/s5_7.png");
        map.put("text", "s5_7");
        this.addItem(map);

        map = new HashMap<String, String>();
        map.put("image", "cltl/s7_5.png");
        map.put("text", "s7_5");
        this.addItem(map);

        map = new HashMap<String, String>();
        map.put("image", "cltl/s9_16.png");
        map.put("text", "s9_16");
        this.addItem(map);

        map = new HashMap<String, String>();
        // The last entry is at position 10, just after its partner s9_16 at 9.
        map.put("image", "cltl/s16_9.png");
        map.put("text", "s16_9");
        this.addItem(map);
    }

}
