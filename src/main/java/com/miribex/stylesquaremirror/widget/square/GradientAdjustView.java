/*
 * Edits three gradient parameters with one seek bar, and three buttons choose which parameter the
 * bar controls. Each parameter's last value is stored on its GradientAdjustType constant. A button
 * press sets adjustType, marks that button selected and moves the bar to the stored value. The
 * seek bar callback writes progress back into the current constant and notifies the listener.
 * setValues loads all three values from outside units and returns the selection to rotation.
 * Because the values live on enum constants, every instance of this view in the process shares
 * them.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.miribex.stylesquaremirror.R;

public class GradientAdjustView extends FrameLayout {

    public GradientAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public enum GradientAdjustType{
        /**
         * These are the starting seek-bar values: rotation 0 and the other two 50, on a 0–100
         * scale.
         */
        ROTATE(0), GRADIENT(50), RATIO(50);

        /**
         * This is mutable state on an enum constant, so it persists across views and screens until
         * it is overwritten.
         */
        private int progress;

        private GradientAdjustType(int process){
            this.progress = process;
        }

        public void setProgress(int process){
            this.progress = process;
        }

        public int getProgress(){
            return this.progress;
        }
    }

    public interface GradientAdjustListener {
        public void onAdjustChanged(GradientAdjustType t);
    }

    private GradientAdjustType adjustType = GradientAdjustType.ROTATE;

    private SeekBar seekBar;

    private View rotateButton;

    private View gradientButton;

    private View ratioButton;

    private GradientAdjustListener changeListener;

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_gradient_adjust, this, true);

        seekBar = (SeekBar) findViewById(R.id.gradient_adjust_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the view is hidden, progress changes, including the ones setValues causes,
                // are neither stored nor reported.
                if (getVisibility() == VISIBLE) {
                    adjustType.setProgress(progress);
                    if (changeListener != null) {
                        // The listener gets the constant itself and reads the new value through
                        // getProgress.
                        changeListener.onAdjustChanged(adjustType);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rotateButton = findViewById(R.id.btn_rotate_fl);
        gradientButton = findViewById(R.id.btn_gradient_fl);
        ratioButton = findViewById(R.id.btn_ratio_fl);

        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustType = GradientAdjustType.ROTATE;
                rotateButton.setSelected(true);
                gradientButton.setSelected(false);
                ratioButton.setSelected(false);
                // If the stored value differs from the bar's current one, the change callback
                // fires, stores it again and notifies the listener while the view is visible.
                seekBar.setProgress(adjustType.getProgress());
            }
        });
        gradientButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustType = GradientAdjustType.GRADIENT;
                rotateButton.setSelected(false);
                gradientButton.setSelected(true);
                ratioButton.setSelected(false);
                seekBar.setProgress(adjustType.getProgress());
            }
        });
        ratioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustType = GradientAdjustType.RATIO;
                rotateButton.setSelected(false);
                gradientButton.setSelected(false);
                ratioButton.setSelected(true);
                seekBar.setProgress(adjustType.getProgress());
            }
        });
    }

    /**
     * Converts to seek-bar units. Gradient 0.456 becomes 45 after truncation, and ratio 0.5
     * becomes 50.
     */
    public void setValues(int rotate, float ratio, float gradient){
        GradientAdjustType.GRADIENT.setProgress((int)(gradient*100));
        // Multiplying before dividing keeps integer precision. 90 degrees gives 9000 / 360 = 25,
        // while dividing first would give 0.
        GradientAdjustType.ROTATE.setProgress(rotate * 100 /360);
        GradientAdjustType.RATIO.setProgress((int)(ratio*100));

        adjustType = GradientAdjustType.ROTATE;
        // The bar ends on the rotation value, so the other two values are applied only when their
        // buttons are pressed.
        seekBar.setProgress(GradientAdjustType.ROTATE.getProgress());
        rotateButton.setSelected(true);
        gradientButton.setSelected(false);
        ratioButton.setSelected(false);
    }

    public GradientAdjustListener getGradientAdjustChangeListener() {
        return changeListener;
    }

    public void setGradientAdjustChangeListener(GradientAdjustListener listener) {
        this.changeListener = listener;
    }
}
