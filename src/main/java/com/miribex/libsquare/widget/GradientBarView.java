package com.miribex.libsquare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.miribex.libsquare.manager.res.GradientRes;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * A row of gradient swatches. Tapping a swatch picks its gradient; tapping the picked one again
 * turns it by 90 degrees.
 */
public class GradientBarView extends HorizontalScrollView {

    public interface OnGradientBgChangedListener {
        /** A new gradient was picked (res is a GradientRes). */
        void onColorResSelected(WBRes res);

        /** The picked gradient was turned (res is a GradientRes). */
        void onBgResSelected(WBRes res);
    }

    private static final int[][] GRADIENTS = {
            {0xFFFF9A9E, 0xFFFAD0C4}, {0xFFA18CD1, 0xFFFBC2EB}, {0xFF84FAB0, 0xFF8FD3F4},
            {0xFFF6D365, 0xFFFDA085}, {0xFF5EE7DF, 0xFFB490CA}, {0xFF434343, 0xFF000000}};

    private OnGradientBgChangedListener listener;
    private GradientRes picked;

    public GradientBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int size = ScreenInfoUtil.dip2px(context, 48);
        int gap = ScreenInfoUtil.dip2px(context, 4);
        for (int[] gradient : GRADIENTS) {
            final GradientRes res = new GradientRes(gradient[0], gradient[1]);
            final View swatch = new View(context);
            swatch.setBackground(res.getGradientDrawable());
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwatchClick(res, swatch);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(gap, gap, gap, gap);
            row.addView(swatch, params);
        }
        addView(row);
    }

    private void onSwatchClick(GradientRes res, View swatch) {
        if (listener == null) {
            return;
        }
        if (res == picked) {
            res.turn();
            swatch.setBackground(res.getGradientDrawable());
            listener.onBgResSelected(res);
        } else {
            picked = res;
            listener.onColorResSelected(res);
        }
    }

    public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
        this.listener = listener;
    }

    /** The bar is being closed: taps no longer reach the listener. */
    public void dispose() {
        listener = null;
    }
}
