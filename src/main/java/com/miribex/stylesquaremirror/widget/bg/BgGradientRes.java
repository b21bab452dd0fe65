package com.miribex.stylesquaremirror.widget.bg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

/** A background that is a linear gradient between colours. */
public class BgGradientRes extends WBRes {

    private static final int ICON_SIZE = 60;

    private final GradientDrawable.Orientation orientation;
    private final int[] colors;

    public BgGradientRes(GradientDrawable.Orientation orientation, int[] colors) {
        this.orientation = orientation;
        this.colors = colors;
    }

    /** A new drawable of the gradient, each call (callers size it to their view). */
    public Drawable getGradientDrawable() {
        return new GradientDrawable(orientation, colors);
    }

    /** The icon is the gradient itself. */
    @Override
    public Bitmap getIconBitmap() {
        Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Drawable drawable = getGradientDrawable();
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        drawable.draw(new Canvas(icon));
        return icon;
    }
}
