/*
 * A filter bar view that shows a preview thumbnail for each filter in a ViewSelectorFilter. Every
 * thumbnail is rendered from one sample image read from assets, and the chosen filter is passed on
 * to an optional listener. The constructor inflates the layout and wires up the selector, and
 * releaseResources frees the selector and the sample bitmap.
 */
package com.miribex.stylesquaremirror.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.view.WBOnResourceChangedListener;

public class SizeFilterView extends RelativeLayout {
    private OnFilterResourceChangedListener onFilterBarViewListener;

    /**
     * The bitmap passed in is recycled by initViews and replaced with the asset sample, so the
     * caller must not use it after construction.
     */
    public SizeFilterView(Context context, Bitmap src) {
        super(context);
        sourceBitmap = src;
        initViews(context);
    }

    private View backgroundView;
    private ViewSelectorFilter filterSelector;
    protected Bitmap sourceBitmap;

    private void initViews(Context context) {
        LayoutInflater from = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        from.inflate(R.layout.view_size_filter, this, true);

        if (filterSelector != null) {
            filterSelector.releaseResources();
        }
        filterSelector = null;

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        sourceBitmap = BitmapUtil.getImageFromAssets(context.getResources(), "filter/img_filter.jpg");


        filterSelector = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);

        // setSrcBitmap has to come before reloadAdapter, because the adapter gives the cropped
        // sample to each filter as it is built.
        filterSelector.setSrcBitmap(sourceBitmap);
        filterSelector.reloadAdapter();
        filterSelector.setWBOnResourceChangedListener(new WBOnResourceChangedListener() {
            @Override
            public void onResourceChanged(WBRes vres, String json, int length, int selectedindex) {
                // With no listener set, a selection only updates the selector itself.
                if (onFilterBarViewListener != null) {
                    onFilterBarViewListener.onResourceChanged(vres, json, length, selectedindex);
                }
            }
        });
        backgroundView = findViewById(R.id.bg);
        // An empty listener still makes the background clickable, so taps on it stop here instead
        // of reaching views behind the bar.
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /** A caller that leaves the height open (wrap_content) gets the filter bar's own height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both AT_MOST and UNSPECIFIED heights are forced to the bar dimension; only an exact
        // height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getResources().getDimensionPixelSize(R.dimen.mirror_filter_bar_image_h);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The null checks and resets make a second call harmless.
     */
    public void releaseResources() {
        if (filterSelector != null) {
            filterSelector.releaseResources();
        }
        filterSelector = null;

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    public void setOnFilterBarViewListener(OnFilterResourceChangedListener listener) {
        onFilterBarViewListener = listener;
    }

    public interface OnFilterResourceChangedListener {
        void onResourceChanged(WBRes vres, String json, int length, int selectedindex);
    }
}
