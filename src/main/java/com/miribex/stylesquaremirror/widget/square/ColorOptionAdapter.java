/*
 * Fills a list with one round color swatch per entry of FilterResourceList.values, so the row
 * count always matches that array. Each row is inflated anew, and its image is set to a
 * GradientDrawable that is filled with the color at that position and given rounded corners.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FilterResourceList;

public class ColorOptionAdapter extends BaseAdapter{
    private Context context;

    public ColorOptionAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        // Position i in getView maps straight to values[i], so the two must stay the same length.
        return FilterResourceList.values.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The passed-in view is not reused; every call inflates a new row.
        view = inflater.inflate(R.layout.color_option_list_item, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.color_option_img);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(FilterResourceList.values[i]);
        // The 28dp radius is converted to pixels for the current screen before the corners are
        // rounded.
        gd.setCornerRadius(org.aurona.lib.screen.ScreenInfoUtil.dip2px(context, 28.0F));
        imageView.setImageDrawable(gd);
        return view;
    }
}
