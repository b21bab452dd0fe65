/*
 * Row of five items, reset, colour, blur, gradient and shadow, inflated from the layout that
 * layout() returns. Each item click sends its fixed index, 0 to 4 in that order, to the
 * CommonBarListener. Subclasses can override layout() to use another layout with the same ids, and
 * can override bindClick to change the wiring. A blur preview image and an add indicator can also
 * be updated from outside.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

public class CommonBarView extends RelativeLayout {
    private View resetView;
    private View colorView;
    private View blurView;
    private View gradientView;
    private View shadowView;

    private ImageView blurImage;
    private View addView;
    /**
     * Public, and also set by setOnCommonClickedListener; both write this one field, which each
     * click reads.
     */
    public CommonBarListener listener;

    public CommonBarView(Context context) {
        super(context);

        init(context);
    }

    public CommonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // layout() runs from the constructor, so an override executes before the subclass's own
        // fields are initialised and must not depend on them.
        inflater.inflate(layout(), this, true);

        resetView = findViewById(R.id.item_reset);
        bindClick(resetView, 0);
        colorView = findViewById(R.id.item_color);
        bindClick(colorView, 1);
        blurView = findViewById(R.id.item_blur);
        bindClick(blurView, 2);
        gradientView = findViewById(R.id.item_gradient);
        bindClick(gradientView, 3);
        shadowView = findViewById(R.id.item_shadow);
        bindClick(shadowView, 4);

        blurImage = (ImageView) findViewById(R.id.img_blur);
        addView = findViewById(R.id.img_add);
    }

    /** The bar's layout, holding the five items' ids. */
    protected int layout() {
        return R.layout.view_collage_common;
    }

    /**
     * Each view captures its own final index, so the blur item always reports 2; a click with no
     * listener set is dropped.
     */
    protected void bindClick(View view, final int index) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommonClicked(index);
                }
            }
        });
    }

    public void setBlurImage(Bitmap bitmap) {
        blurImage.setImageBitmap(bitmap);
    }

    public void setImgAddVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the image's space, so the row does not shift when it
        // toggles.
        addView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public interface CommonBarListener {
        void onCommonClicked(int index);
    }

    public void setOnCommonClickedListener(CommonBarListener listener) {
        this.listener = listener;
    }
}
