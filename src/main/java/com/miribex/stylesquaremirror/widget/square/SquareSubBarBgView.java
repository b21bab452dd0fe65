/*
 * Horizontal strip that lists every background resource from BackgroundResourceProvider. A tap
 * highlights the item and reports it to one listener in one of three ways: color resources, the
 * resource named "blur", and everything else. The constructor builds the adapter once. release
 * detaches and disposes it.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * 背景资源选择条。
 */
public class SquareSubBarBgView extends FrameLayout implements AdapterView.OnItemClickListener {
    public interface BgClickListener{
        /**
         * 选中普通资源
         * @param wbRes  代表了 资源
         */
        void onImageResSelected(WBRes wbRes, String strName, int nativeAdIndex, int index);

        /**
         * 选中背景项：2 为 ColorBackgroundRes，3 为模糊
         * @param wbRes  代表了 资源
         */
        void onBackgroundSelected(int index, WBRes wbRes);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnSquareBglickedListener.
     */
    public SquareSubBarBgView.BgClickListener bgClickListener;
    protected ResourceListAdapter bgAdapter;
    private BackgroundResourceProvider resAdapter = null;
    private boolean enabled = true;
    private WBHorizontalListView horizontalList;

    public SquareSubBarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_size_common, this, true);

        resAdapter = new BackgroundResourceProvider(context);
        horizontalList = (WBHorizontalListView) findViewById(R.id.horizontalListView1);

        setAdapter(resAdapter);

    }

    /**
     * Copies every resource from the manager into an array, because ResourceListAdapter is built
     * from one. The first item starts highlighted.
     */
    private void setAdapter(WBResManager adapter) {
        int n = adapter.getCount();
        WBRes[] bres = new WBRes[n];
        for (int i = 0; i < bres.length; i++) {
            bres[i] = adapter.getRes(i);
        }
        bgAdapter = null;
        bgAdapter = new ResourceListAdapter(getContext(), bres);
        bgAdapter.setItemSize(70);
        bgAdapter.setImageLayout(70, 62, 62);
        bgAdapter.setSelectedPosition(0);
        horizontalList.setAdapter(bgAdapter);
        horizontalList.setOnItemClickListener(this);
    }

    /**
     * The null checks make repeated calls harmless. Afterwards the strip has no adapter and shows
     * no items.
     */
    public void release() {
        if (horizontalList != null) {
            horizontalList.setAdapter(null);
            horizontalList = null;
        }
        if (bgAdapter != null) {
            bgAdapter.dispose();
            bgAdapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The highlight moves before the listener check, so the selection shows even when no
        // listener is set.
        bgAdapter.setSelectedPosition(position);
        ResourceListAdapter adapter = (ResourceListAdapter) horizontalList.getAdapter();
        WBRes wbRes = adapter.getItem(position);
        // Color resources are tested first, so a color resource named "blur" still takes the color
        // path. The name match is exact and case-sensitive.
        if (wbRes instanceof WBColorRes) {
            if (bgClickListener != null) {
                bgClickListener.onBackgroundSelected(2, wbRes);
            } else
                return;
        } else if (wbRes.getName().compareTo("blur") == 0) {

            if (bgClickListener != null) {
                bgClickListener.onBackgroundSelected(3, wbRes);
            } else
                return;
        } else {
            if (bgClickListener != null) {
                // Passes the total item count and the tapped position. Tapping the fourth of ten
                // items sends (wbRes, "ImageRes", 10, 3).
                bgClickListener.onImageResSelected(wbRes, "ImageRes", adapter.getCount(), position);
            }
        }
    }

    public void setOnSquareBglickedListener(SquareSubBarBgView.BgClickListener listener) {
        bgClickListener = listener;
    }

}
