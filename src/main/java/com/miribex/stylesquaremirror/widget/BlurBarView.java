/*
 * Bottom panel with a white-background button and a blur seek bar, inflated from view_bottom_blur.
 * Both controls report through the one BlurBarListener given to setListener; with no listener set,
 * both do nothing.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.stylesquaremirror.R;

public class BlurBarView extends RelativeLayout {
    private Context context;
    private BlurBarListener listener;

    public interface BlurBarListener {
        void onWhiteBgClick();

        void onBlurChanged(int blur);
    }

    public BlurBarView(Context context) {
        super(context);
        init(context);
    }

    public BlurBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_blur, this, true);
        this.context = context;

        View view = findViewById(R.id.img_whitebg);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWhiteBgClick();
                }
            }
        });

        SeekBar blur_size = (SeekBar) findViewById(R.id.seekBarBlur);
        // The bar starts at 10, and this starting value is not sent to the listener; only a
        // finished drag reports a value.
        blur_size.setProgress(10);
        blur_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onBlurChanged(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

    }


    public void setListener(BlurBarListener listener) {
        this.listener = listener;
    }
}
