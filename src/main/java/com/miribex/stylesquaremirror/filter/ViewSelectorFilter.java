/*
 * A horizontal list of filter previews: setDataAdapter turns each resource from a manager into a
 * FilterRes that renders over one shared, square-cropped source bitmap, then builds a
 * ResourceListAdapter for the list view. Clicking an item marks it as selected and reports it to
 * the base class's resourceChangedListener. The preview source must be set with setSrcBitmap and
 * reloadAdapter called after it, since the previews built in the constructor get no source.
 */
package com.miribex.stylesquaremirror.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miribex.stylesquaremirror.R;

import org.aurona.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class ViewSelectorFilter extends FilterViewScrollSelectorBase {

    FilterAdapter adapter;

    public ViewSelectorFilter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        adapter = new FilterAdapter(context);
        LayoutInflater from = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        from.inflate(R.layout.sel_filter, this, true);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);
        setDataAdapter(adapter);
    }

    /**
     * Shared by every FilterRes preview; it stays null until setSrcBitmap runs.
     */
    private Bitmap scaledSource;

    /**
     * When both sides exceed size, the bitmap is scaled so its shorter side equals size and the
     * centre square is cut out; e.g. 400×200 with size 100 scales to 200×100, then crops 100×100
     * starting at x=50. If either side is at most size, src itself comes back uncropped, and null
     * is returned for a null src, a size of 0 or less, or a failed create.
     */
    public static Bitmap cropToSquare(Bitmap srcBmp, int size) {
        Bitmap dstBmp = null;
        if (srcBmp == null || size <= 0) {
            return null;
        }
        int srcWidth = srcBmp.getWidth();
        int srcHeight = srcBmp.getHeight();
        if (srcWidth > size && srcHeight > size) {
            int scaledWidth = size * srcWidth / srcHeight;
            int scaledHeight = size;
            if (srcWidth <= srcHeight) {
                scaledHeight = size * srcHeight / srcWidth;
                scaledWidth = size;
            }
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(srcBmp, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            int offsetWidth = 0;
            int offsetHeight = 0;

            if (scaledWidth > scaledHeight)
                offsetWidth = (scaledWidth - size) / 2;
            else
                offsetHeight = (scaledHeight - size) / 2;

            try {
                dstBmp = Bitmap.createBitmap(scaledBitmap, offsetWidth, offsetHeight, size, size);
            } catch (Exception e) {
                return null;
            }
            // The scaled copy is recycled once the crop is made; src stays with the caller.
            scaledBitmap.recycle();
            return dstBmp;
        }
        return srcBmp;
    }

    public void reloadAdapter() {
        setDataAdapter(adapter);
    }

    /**
     * After this, adapter and listView are null, so reloadAdapter and setDataAdapter can no longer
     * run on this instance.
     */
    public void releaseResources() {
        if (adapter != null) {
            adapter = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }

        if (resourceAdapter != null) {
            resourceAdapter.dispose();
        }
        resourceAdapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        resourceAdapter.setSelectedPosition(i);
        WBRes vRes = resourceAdapter.getItem(i);
        if (resourceChangedListener == null || vRes == null) {
            return;
        }
        // The json argument is always empty here; the count gives the listener the length of the
        // list.
        resourceChangedListener.onResourceChanged(vRes, "", resourceAdapter.getCount(), i);
    }

    @Override
    public void setDataAdapter(org.aurona.lib.resource.manager.WBResManager ar) {
        // The cast expects every resource to be a FilterRes, and each one gets the same
        // scaledSource to draw its thumbnail from.
        int count = ar.getCount();

        FilterRes[] aFilter = new FilterRes[count];
        for (int i = 0; i < count; i++) {
            aFilter[i] = (FilterRes) ar.getRes(i);
            aFilter[i].setSourceBitmap(scaledSource);
        }
        // The previous adapter is disposed before it is replaced, so a reload does not keep the
        // older one alive.
        if (resourceAdapter != null) {
            resourceAdapter.dispose();
        }
        resourceAdapter = null;
        resourceAdapter = new org.aurona.lib.resource.widget.ResourceListAdapter(getContext(), aFilter);
        int frameSize = (int) getResources().getDimension(R.dimen.bottom_tool_frame_size);
        int frameImageSize = (int) getResources().getDimension(R.dimen.mirror_filter_bar_image_h);

        // The image height is passed converted from pixels to dip, while the item width and height
        // stay in pixels.
        resourceAdapter.setImageLayout(org.aurona.lib.screen.ScreenInfoUtil.px2dip(getContext(), frameImageSize), frameSize, frameSize);
        resourceAdapter.setTextColor(Color.BLACK);
        resourceAdapter.setTextBackgroundColor(Color.rgb(165, 165, 165));
        resourceAdapter.setItemSize(frameSize);
        resourceAdapter.setSelectionVisible(false);
        listView.setAdapter(resourceAdapter);

        listView.setOnItemClickListener(this);
    }

    public void setSrcBitmap(Bitmap src) {
        // Thumbnails use a 100-pixel square crop; this call alone does not refresh the existing
        // items.
        scaledSource = cropToSquare(src, 100);
    }
}
