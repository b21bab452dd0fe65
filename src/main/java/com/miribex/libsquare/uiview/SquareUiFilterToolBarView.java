package com.miribex.libsquare.uiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.filter.FilterAdapter;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * The snap editor's filter bar: the typed filters of FilterAdapter (the ones SnapPicView.setFilter
 * applies), each icon showing a sample picture through the filter. A tap reports the filter and its
 * position.
 */
public class SquareUiFilterToolBarView extends FrameLayout {

    public interface OnFilterChangedListener {
        void onFilterChanged(FilterRes res, int index);
    }

    private OnFilterChangedListener listener;
    private ResourceListAdapter adapter;
    private Bitmap sample;

    /** selectedIndex is the position shown as picked. */
    public SquareUiFilterToolBarView(Context context, int selectedIndex) {
        super(context);
        FilterAdapter filters = new FilterAdapter(context);
        sample = BitmapUtil.getImageFromAssets(getResources(), "filter/img_filter.jpg");
        final FilterRes[] resources = new FilterRes[filters.getCount()];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = (FilterRes) filters.getRes(i);
            resources[i].setSourceBitmap(sample);
        }
        adapter = new ResourceListAdapter(context, resources);
        adapter.setSelectedPosition(selectedIndex);
        // dark labels on a grey band, as in the other editors' filter bars
        adapter.setTextColor(Color.BLACK);
        adapter.setTextBackgroundColor(Color.rgb(165, 165, 165));
        WBHorizontalListView list = new WBHorizontalListView(context, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onFilterChanged(resources[position], position);
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSquareUiFilterToolBarViewListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    /** Empties the list and frees the sample picture. */
    public void dispose() {
        adapter.dispose();
        if (sample != null && !sample.isRecycled()) {
            sample.recycle();
        }
        sample = null;
    }
}
