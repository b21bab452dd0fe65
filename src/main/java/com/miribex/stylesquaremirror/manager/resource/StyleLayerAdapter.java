/*
 * Shows one row per StyleRes with its name and icon, reusing row views through a ViewHolder kept
 * in each view's tag. Every holder created is also remembered so releaseViews can clear all rows
 * and recycle their bitmaps at once, after which the list forgets them. Reusing a row resets it
 * first, which recycles the bitmap it showed before the new icon is set.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

public class StyleLayerAdapter extends BaseAdapter {
    private Context context;
    private List<StyleRes> styles;
    /**
     * Holds every holder made by getView until releaseViews; reused rows are not added again.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    public StyleLayerAdapter(Context context) {
        this.context = context;
    }

    public void releaseViews() {
        for (ViewHolder holder : holders) {
            holder.reset();
        }
        holders.clear();
    }

    public void setStyles(List<StyleRes> styles) {
        this.styles = styles;
    }

    public List<StyleRes> getStyles() {
        return styles;
    }

    @Override
    public int getCount() {
        if (styles != null) {
            return styles.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View layout = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) mInflater.inflate(R.layout.scroll_bar_layer_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) layout.findViewById(R.id.layer_item_text);
            holder.imageView = (ImageView) layout.findViewById(R.id.layer_item_image);
            holder.newBadge = (ImageView) layout.findViewById(R.id.layer_item_new);
            layout.setTag(holder);

            holders.add(holder);
        } else {
            layout = convertView;
            holder = (ViewHolder) layout.getTag();
            // The previous icon bitmap is recycled here, so it must not be in use anywhere else
            // when the row is reused.
            holder.reset();
        }
        if (styles != null) {
            StyleRes res = styles.get(i);
            // Appending an empty string turns a null name into the text null.
            holder.textView.setText(res.getName() + "");
            holder.imageView.setImageBitmap(res.getIconBitmap());
        }

        return layout;
    }

    public static class ViewHolder {
        public TextView textView;
        public ImageView imageView, newBadge;

        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                // The view drops the bitmap before it is recycled, so it never draws a recycled
                // bitmap.
                imageView.setImageBitmap(null);
                if (drawable != null) {
                    // Assumes a BitmapDrawable, as setImageBitmap installs; another drawable type
                    // throws ClassCastException.
                    BitmapDrawable bmd = (BitmapDrawable) drawable;
                    bmd.setCallback(null);
                    Bitmap bitmap = bmd.getBitmap();
                    // Skipping recycled bitmaps lets reset run more than once on the same holder.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        public void reset() {
            textView.setText("");
            recycleImage(imageView);
        }
    }
}
