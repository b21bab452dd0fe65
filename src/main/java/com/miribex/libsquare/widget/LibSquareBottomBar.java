package com.miribex.libsquare.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.libsquare.R;

/**
 * The tabs of LibSquareActivity. Each tab reports its code: 19 background tools, 7 background
 * images, 17 frames, 4 filters, 2 picture moves, 20 stickers, 18 text, 8 colour picker. The tabs
 * stay off until the photo is loaded.
 */
public class LibSquareBottomBar extends LinearLayout {

    public enum BottomBarState {
        NONE, COMMON
    }

    public interface OnBottomBarListener {
        void onBottomBarItemClick(int barType);
    }

    /** In the order of the labels in R.array.libsquare_bottom_tabs. */
    private static final int[] TAB_CODES = {19, 7, 17, 4, 2, 20, 18, 8};
    private static final int COMMON_CODE = 19;
    private static final int SELECTED_COLOR = 0xFF555555;

    /** The tab shown as selected by updateState. */
    public BottomBarState barState = BottomBarState.NONE;
    private OnBottomBarListener listener;

    public LibSquareBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = getResources().getStringArray(R.array.libsquare_bottom_tabs);
        for (int i = 0; i < TAB_CODES.length; i++) {
            final int code = TAB_CODES[i];
            TextView tab = new TextView(context);
            tab.setText(labels[i]);
            tab.setTag(code);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(12);
            tab.setSingleLine(true);
            tab.setEnabled(false);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                    if (listener != null) {
                        listener.onBottomBarItemClick(code);
                    }
                }
            });
            // each tab is as wide as its word, and the room left is shared out
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setOnBottomBarListener(OnBottomBarListener listener) {
        this.listener = listener;
    }

    /** Lets the tabs be used: the photo is there to work on. */
    public void onImageLoaded() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(true);
        }
    }

    /** Shows no tab as selected. */
    public void resetSelection() {
        select(null);
    }

    /** Shows the tab of the state as selected (none for NONE). */
    public void updateState(BottomBarState state) {
        select(state == BottomBarState.COMMON ? findViewWithTag(COMMON_CODE) : null);
    }

    /** The screen is closing: taps no longer reach the listener. */
    public void release() {
        listener = null;
    }

    private void select(View selectedTab) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(tab == selectedTab ? SELECTED_COLOR : Color.TRANSPARENT);
            tab.setTextColor(tab == selectedTab ? Color.WHITE : Color.DKGRAY);
        }
    }
}
