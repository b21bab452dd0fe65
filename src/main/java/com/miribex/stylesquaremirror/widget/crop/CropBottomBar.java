/*
 * Shows the eight crop ratios in a ResImageLayout that show fills anew each time and hide empties,
 * and hands the layout's item taps to the listener given to setItemClickListener.
 */
package com.miribex.stylesquaremirror.widget.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.resource.view.ResImageLayout;

/**
 * The crop ratios of the crop step. A tap reports the ratio's id: 1 original, 2 free, 3 1:1,
 * 4 4:3, 5 3:4, 6 16:9, 7 9:16, 8 0.618.
 */
public class CropBottomBar extends FrameLayout {

    private static final String[] RATIO_NAMES = {"Original", "Free", "1:1", "4:3", "3:4", "16:9", "9:16", "0.618"};

    private final ResImageLayout ratioLayout;
    private ResImageAdapter ratioAdapter;

    public CropBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioLayout = new ResImageLayout(context, null);
        // The ratio layout fills the whole bar.
        addView(ratioLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fills the bar with the ratios, the first one marked. */
    public void show() {
        ratioAdapter = new ResImageAdapter(getContext());
        ratioAdapter.setSize(40, 0);
        for (int i = 0; i < RATIO_NAMES.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            // Ids start at 1: RATIO_NAMES[0], Original, gets id 1, and 0.618 at index 7 gets id 8.
            item.put("id", i + 1);
            item.put("text", RATIO_NAMES[i]);
            ratioAdapter.addItem(item);
        }
        // The first item, Original, is marked before the adapter is set.
        ratioLayout.setSelectImageLocation(0);
        ratioLayout.setAdapter(ratioAdapter);
        setVisibility(VISIBLE);
    }

    /** Empties the bar. */
    public void hide() {
        if (ratioAdapter != null) {
            ratioAdapter.dispose();
        }
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
        ratioLayout.setOnItemClickListener(listener);
    }
}
