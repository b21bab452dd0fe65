/*
 * Shows a row of five option items and reports each tap to one CommonItemClickListener as an
 * integer code. bindItemClick gives every item its code during inflation. The host can also set
 * the bitmap in the blur preview and toggle an add icon.
 */
package com.miribex.stylesquaremirror.widget.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

public class ViewFreeCommonBar extends RelativeLayout {

    public ViewFreeCommonBar(Context context) {
        super(context);
        initViews(context);
    }

    public ViewFreeCommonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_free_common, this, true);
        resetView = findViewById(R.id.item_reset);
        // The codes are fixed per item: reset 0, blur 2, gradient 3, shadow 4 and random 5. No
        // item here sends 1, so a listener that switches on the value must match this table.
        bindItemClick(resetView, 0);
        blurView = findViewById(R.id.item_blur);
        bindItemClick(blurView, 2);
        gradientView = findViewById(R.id.item_gradient);
        bindItemClick(gradientView, 3);
        randomView = findViewById(R.id.item_random);
        bindItemClick(randomView, 5);
        shadowView = findViewById(R.id.item_shadow);
        bindItemClick(shadowView, 4);
        blurImage = (ImageView) findViewById(R.id.img_blur);
        addImage = findViewById(R.id.img_add);
    }

    private View resetView;
    private View blurView;
    private View gradientView;
    private View shadowView;
    private View randomView;
    private ImageView blurImage;
    private View addImage;

    /**
     * position is captured as a final value, so each view always reports the code it was bound
     * with. The listener field is read at click time, so a listener set after inflation still
     * receives taps.
     */
    private void bindItemClick(final View v, final int position) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonClickedListener != null) {
                    commonClickedListener.onCommonItemClick(position);
                }
            }
        });
    }

    public void setBlurImage(Bitmap bitmap) {
        blurImage.setImageBitmap(bitmap);
    }

    public void setImgAddVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so hiding it does not
        // shift the views around it.
        addImage.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnCommonClickedListener(CommonItemClickListener listener) {
        this.commonClickedListener = listener;
    }

    public CommonItemClickListener commonClickedListener;
    public interface CommonItemClickListener {
        void onCommonItemClick(int type);
    }
}
