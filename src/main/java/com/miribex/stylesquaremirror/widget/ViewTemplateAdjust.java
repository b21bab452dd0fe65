/*
 * The constructor builds four labelled slider rows, each through addSlider, which ties its SeekBar
 * to a fixed key. The rows share the bar's height equally. The set*Value methods let the editor
 * push its current values into the sliders without those values coming back, because the listener
 * passes on only changes made by the user.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * The collage adjust bar: four sliders, for the outer spacing (key 1), the inner spacing (key 2),
 * the corner radius (key 3) and the rotation (key 4; 0..30, 15 is upright). A slider moved by the
 * user reports its key and value to changeListener.
 */
public class ViewTemplateAdjust extends LinearLayout {

    public interface AdjustChangeListener {
        void onValueChanged(int key, int value);
    }

    /**
     * This may be null. It is read on every user change, so it can be set or replaced at any time.
     */
    public AdjustChangeListener changeListener;

    private final SeekBar outerBar;
    private final SeekBar innerBar;
    private final SeekBar cornerBar;
    private final SeekBar rotationBar;

    public ViewTemplateAdjust(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bottom_bg_color));
        // Each slider runs from 0 to its max: 0..60 for both spacings, and 0..30 for the corner
        // and the rotation.
        outerBar = addSlider(R.string.adjust_outer, 1, 60);
        innerBar = addSlider(R.string.adjust_inner, 2, 60);
        cornerBar = addSlider(R.string.adjust_corner, 3, 30);
        rotationBar = addSlider(R.string.adjust_rotation, 4, 30);
    }

    private SeekBar addSlider(int label, final int key, int max) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(label);
        name.setTextColor(Color.WHITE);
        name.setTextSize(10);
        // The label column has a fixed width of 56 dp converted to pixels, so all four sliders
        // start at the same x and line up.
        row.addView(name, new LayoutParams(ScreenInfoUtil.dip2px(getContext(), 56), LayoutParams.WRAP_CONTENT));
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the set*Value methods also reach onProgressChanged, with
                // fromUser false. Skipping those calls keeps the editor from getting its own
                // values back.
                if (fromUser && changeListener != null) {
                    changeListener.onValueChanged(key, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // A height of 0 with weight 1 splits the bar's vertical space equally among the four rows.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return bar;
    }

    public void setOuterValue(int value) {
        // SeekBar clamps the value into 0..max, so for example 75 on the outer slider shows as 60.
        outerBar.setProgress(value);
    }

    public void setInnerValue(int value) {
        innerBar.setProgress(value);
    }

    public void setCornerValue(int value) {
        cornerBar.setProgress(value);
    }

    public void setRotationValue(int value) {
        // A value of 15 puts the rotation slider in the middle of its 0..30 range, which is the
        // upright position.
        rotationBar.setProgress(value);
    }
}
