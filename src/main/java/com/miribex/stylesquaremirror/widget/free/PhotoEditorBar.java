/*
 * Shows a photo editing panel with a menu of three items (filter, up-down and reversal) and
 * forwards the user's choices to one PhotoEditorBarListener. Tapping the filter item hides the
 * menu, and the first such tap also wires up the filter selector with a preview bitmap loaded from
 * assets. The hide control then brings the menu back, or asks the listener to close the bar if the
 * menu is already showing. srcBitmap is shared by the constructor, showFilter and releaseFilter,
 * and releaseFilter clears filterView so the next showFilter builds the selector again.
 */
package com.miribex.stylesquaremirror.widget.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.filter.ViewSelectorFilter;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.view.WBOnResourceChangedListener;

public class PhotoEditorBar extends RelativeLayout {
    private View bgView;
    private View menuView;
    private ViewSelectorFilter filterView;

    public PhotoEditorBar(Context context, Bitmap bitmap) {
        super(context);
        srcBitmap = bitmap;
        initViews(context);
    }

    protected Bitmap srcBitmap;

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_free_photoeditor, this, true);
        bgView = findViewById(R.id.bg);
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks on the background
            }
        });

        hideFilterView = findViewById(R.id.hide_filter);
        hideFilterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFilter makes the menu INVISIBLE, so a press after opening the filter
                // restores the menu. Only a press while the menu is visible reaches onHideFilter.
                if (menuView.getVisibility() == View.INVISIBLE) {
                    menuView.setVisibility(View.VISIBLE);
                } else {
                    if (listener != null) {
                        listener.onHideFilter();
                    }
                }
            }
        });

        menuView = findViewById(R.id.menu_view);
        filterItem = findViewById(R.id.item_filter);
        filterItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        updownItem = findViewById(R.id.item_updown);
        updownItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpDown();
                }
            }
        });
        reversalItem = findViewById(R.id.item_reversal);
        reversalItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReversal();
                }
            }
        });
    }

    private void showFilter() {
        menuView.setVisibility(INVISIBLE);
        // The setup runs once for each filterView lifetime, so later taps only hide the menu.
        // releaseFilter sets filterView to null, which makes the next call repeat this block.
        if (filterView == null) {
            filterView = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);
            // The bitmap passed to the constructor is recycled here and replaced by the asset
            // preview, so it cannot be drawn after the first filter tap.
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
                srcBitmap = null;
            }
            srcBitmap = BitmapUtil.getImageFromAssets(getContext().getResources(), "filter/img_filter.jpg");
            filterView.setSrcBitmap(srcBitmap);
            filterView.reloadAdapter();
            // The listener field is read when the event fires, so a listener set after the filter
            // opens still receives filter changes.
            filterView.setWBOnResourceChangedListener(new WBOnResourceChangedListener() {
                @Override
                public void onResourceChanged(WBRes wbRes, String filepath, int type,
                              int position) {
                    if (listener != null) {
                        listener.onFilterChanged(wbRes, filepath, type, position);
                    }
                }
            });
        }
    }

    private View filterItem;
    private View updownItem;
    private View reversalItem;
    private View hideFilterView;

    /**
     * Frees the selector's resources and recycles srcBitmap. A second call finds filterView null
     * and srcBitmap null or already recycled, so it does no further work.
     */
    public void releaseFilter() {
        if (filterView != null) {
            filterView.releaseResources();
        }
        filterView = null;
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
    }


    /**
     * Set by setImageUri; nothing in this class reads it.
     */
    Uri imageUri;

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setOnViewFreePhotoEditorBarListener(
            PhotoEditorBarListener listener) {
        this.listener = listener;
    }

    public interface PhotoEditorBarListener {
        void onUpDown();

        void onFilterChanged(WBRes wbRes, String filepath, int type, int position);

        void onReversal();

        void onHideFilter();
    }

    private PhotoEditorBarListener listener;


}
