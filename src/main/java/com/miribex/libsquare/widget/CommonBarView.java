package com.miribex.libsquare.widget;

import android.content.Context;

import com.miribex.libsquare.R;

/**
 * The square editor's background tools: the collage bar's five items (0 reset, 1 colour, 2 blur,
 * 3 gradient, 4 shadow) plus 5 fit/fill and 6 mosaic, in a bar of its own height.
 */
public class CommonBarView extends com.miribex.stylesquaremirror.widget.CommonBarView {

    public CommonBarView(Context context) {
        super(context);
        bindClick(findViewById(R.id.item_fit), 5);
        bindClick(findViewById(R.id.item_mosaic), 6);
    }

    @Override
    protected int layout() {
        return R.layout.view_libsquare_common;
    }

    /** Shows the shadow item as switched on or off. */
    public void setShadowState(boolean on) {
        findViewById(R.id.item_shadow).setSelected(on);
    }

    /** Shows the fit/fill item as switched on (the picture fills the square) or off (fitted). */
    public void setFitState(boolean fill) {
        findViewById(R.id.item_fit).setSelected(fill);
    }

    /** Receives the tapped item's index. */
    public interface OnCommonClickedListener extends CommonBarListener {
        void onToolSelected(int index);

        void onCommonTabClicked();

        @Override
        default void onCommonClicked(int index) {
            onToolSelected(index);
        }
    }
}
