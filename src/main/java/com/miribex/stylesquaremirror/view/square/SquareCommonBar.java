/*
 * Options bar with five items: reset, color, blur, gradient and shadow. Each click reports a fixed
 * index to one listener. The bar also shows a blur thumbnail and an add indicator, and callers
 * update both through setBlurImage and setImgAddVisible.
 */
package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

public class SquareCommonBar extends RelativeLayout {
    private View resetItem;
    private View shadowItem;
    private View colorItem;
    private View blurItem;
    private View gradientItem;
    private ImageView blurImage;
    private View addImage;

    public SquareCommonBar(Context context) {
        super(context);
        initViews(context);
    }

    public SquareCommonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_square_common, this, true);

        // The numbers passed here are the positions the listener receives: reset 0, color 1, blur
        // 2, gradient 3, shadow 4.
        resetItem = findViewById(R.id.item_reset);
        bindItemClick(resetItem, 0);
        colorItem = findViewById(R.id.item_color);
        bindItemClick(colorItem, 1);
        blurItem = findViewById(R.id.item_blur);
        bindItemClick(blurItem, 2);
        gradientItem = findViewById(R.id.item_gradient);
        bindItemClick(gradientItem, 3);
        shadowItem = findViewById(R.id.item_shadow);
        bindItemClick(shadowItem, 4);

        blurImage = (ImageView) findViewById(R.id.img_blur);
        addImage = findViewById(R.id.img_add);
    }

    /**
     * The listener is read when the click happens, not when the handler is bound, so a listener
     * set after construction still gets every click.
     */
    private void bindItemClick(View item, final int position) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCommonClick(position);
                }
            }
        });

    }

    public void setBlurImage(Bitmap img) {
        blurImage.setImageBitmap(img);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
     */
    public void setImgAddVisible(boolean visble) {
        if (visble) {
            addImage.setVisibility(View.VISIBLE);
        } else {
            addImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Public, so it can also be assigned directly instead of through setOnCommonClickedListener.
     */
    public OnCommonClickListener clickListener;

    public void setOnCommonClickedListener(OnCommonClickListener listener) {
        clickListener = listener;
    }

    public interface OnCommonClickListener {
        void onCommonClick(int position);
    }
}
