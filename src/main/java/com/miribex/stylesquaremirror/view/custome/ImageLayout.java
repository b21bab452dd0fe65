package com.miribex.stylesquaremirror.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the items of an ImageListAdapter. A tap on an item reports the item's
 * "text" value (e.g. "style_leftright", "edit_crop") to itemClickListener.
 */
public class ImageLayout extends LinearLayout {

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, String text);
    }

    public OnImageItemClickListener itemClickListener;

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one view per adapter item; null empties the strip. */
    public void setAdapter(final ImageListAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final String text = adapter.getItemData(i).get("text");
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onImageItemClick(view, text);
                    }
                }
            });
            addView(item);
        }
    }
}
