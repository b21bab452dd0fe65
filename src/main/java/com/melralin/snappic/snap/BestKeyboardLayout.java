package com.melralin.snappic.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A full-screen layout around the caption's edit box. When the soft keyboard comes up or goes
 * away the window resizes it, and it tells its listener.
 */
public class BestKeyboardLayout extends FrameLayout {

    public interface OnSizeChangedListener {
        /**
         * @param keyboardShown true when the layout got lower (the keyboard came up), false when
         *                      it got higher (the keyboard went away)
         */
        void onSizeChanged(boolean keyboardShown, int w, int h, int oldh);
    }

    private OnSizeChangedListener listener;

    public BestKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width-only changes are no keyboard move.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onSizeChanged(h < oldh, w, h, oldh);
        }
    }
}
