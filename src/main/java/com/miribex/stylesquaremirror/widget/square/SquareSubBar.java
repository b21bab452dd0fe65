/*
 * Inflates a tool bar at least as wide as the screen, plus a blur panel. Tapping the shadow area
 * slides the tool bar off to the left while the blur panel slides in from the right, each over
 * 2000 ms.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.screen.ScreenInfoUtil;

public class SquareSubBar extends RelativeLayout {

    private FrameLayout shadowLayout;
    private FrameLayout blurLayout;

    public SquareSubBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lidowlib_view_square_sub, this, true);
        final LinearLayout toolBar = (LinearLayout) findViewById(R.id.ly_tool_bar);
        // A minimum width of one screen makes the bar fill the width even when it has few items.
        toolBar.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));

        blurLayout = (FrameLayout) findViewById(R.id.ly_sub_blur);

        shadowLayout = (FrameLayout) findViewById(R.id.ly_shadow);
        shadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from its laid-out position to one full screen width to the left.
                TranslateAnimation anim = new TranslateAnimation(0, 0 - ScreenInfoUtil.screenWidth(getContext()), 0, 0);
                anim.setDuration(2000);
                toolBar.startAnimation(anim);
                // The view is hidden right after the animation starts, and the running animation
                // keeps it drawn until it ends.
                toolBar.setVisibility(INVISIBLE);

                // Starts one screen width to the right and ends at its laid-out position.
                anim = new TranslateAnimation(ScreenInfoUtil.screenWidth(getContext()), 0, 0, 0);
                anim.setDuration(2000);
                blurLayout.startAnimation(anim);
                blurLayout.setVisibility(VISIBLE);
            }
        });
    }
}
