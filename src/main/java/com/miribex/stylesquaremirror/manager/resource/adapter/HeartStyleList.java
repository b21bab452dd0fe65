/*
 * Fills an image list adapter with 28 style entries, each a map whose "image" key is an asset path
 * under cltl/ and whose "text" key is that file name without ".png". The first 20 entries form ten
 * pairs, each a leftright entry followed by its rightleft counterpart. The last eight are the
 * fourscreen entries numbered 1 to 8. Positions follow the order of the addItem calls, so moving
 * or inserting an entry shifts every later position.
 */
package com.miribex.stylesquaremirror.manager.resource.adapter;

import android.content.Context;

import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;

import java.util.HashMap;
import java.util.Map;

public class HeartStyleList extends ImageListAdapter {

    public HeartStyleList(Context context) {
        super(context);
        // Pairs start at even positions: style_heartleftright is 0 and style_heartrightleft is 1.
        // Within the first 20 entries, each even position holds a leftright entry and the next odd
        // position holds its rightleft partner.
        Map<String, String> map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartleftright.png");
        map.put("text", "style_heartleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartrightleft.png");
        map.put("text", "style_heartrightleft");
        this.addItem(map);

        // The _t pair takes positions 2 and 3.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartleftright_t.png");
        map.put("text", "style_heartleftright_t");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartrightleft_t.png");
        map.put("text", "style_heartrightleft_t");
        this.addItem(map);

        // Four more pairs take positions 4 through 11: heartdb at 4 and 5, taoxin at 6 and 7,
        // heart2d at 8 and 9, and page at 10 and 11.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartdbleftright.png");
        map.put("text", "style_heartdbleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heartdbrightleft.png");
        map.put("text", "style_heartdbrightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_taoxinleftright.png");
        map.put("text", "style_taoxinleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_taoxinrightleft.png");
        map.put("text", "style_taoxinrightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heart2dleftright.png");
        map.put("text", "style_heart2dleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_heart2drightleft.png");
        map.put("text", "style_heart2drightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_pageleftright.png");
        map.put("text", "style_pageleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_pagerightleft.png");
        map.put("text", "style_pagerightleft");
        this.addItem(map);

        // The book, butterfly and bat pairs take positions 12 to 17 in that order.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_bookleftright.png");
        map.put("text", "style_bookleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_bookrightleft.png");
        map.put("text", "style_bookrightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_butterflyleftright.png");
        map.put("text", "style_butterflyleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_butterflyrightleft.png");
        map.put("text", "style_butterflyrightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_batleftright.png");
        map.put("text", "style_batleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_batrightleft.png");
        map.put("text", "style_batrightleft");
        this.addItem(map);

        // The leaf pair at 18 and 19 ends the paired section. After it, style_fourscreenN sits at
        // position 19 + N, so style_fourscreen1 is at 20 and style_fourscreen8 at 27.
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_leafleftright.png");
        map.put("text", "style_leafleftright");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_leafrightleft.png");
        map.put("text", "style_leafrightleft");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen1.png");
        map.put("text", "style_fourscreen1");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen2.png");
        map.put("text", "style_fourscreen2");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen3.png");
        map.put("text", "style_fourscreen3");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen4.png");
        map.put("text", "style_fourscreen4");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen5.png");
        map.put("text", "style_fourscreen5");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen6.png");
        map.put("text", "style_fourscreen6");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen7.png");
        map.put("text", "style_fourscreen7");
        this.addItem(map);
        map = new HashMap<String, String>();
        map.put("image", "cltl/style_fourscreen8.png");
        map.put("text", "style_fourscreen8");
        this.addItem(map);
    }

}
