/*
 * Horizontal background picker: each of three tabs reloads the one list with a fresh
 * BgResourceFactory of its kind, and a tap on a cell marks it and passes its resource and name to
 * the listener. Store and close taps go to the same listener. Each reload disposes the previous
 * adapter before replacing it, so only the list now shown holds one. Without a listener, a tap
 * only marks the cell.
 */
package com.miribex.stylesquaremirror.widget.bg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * Background picker of the editors: tabs for colours, gradients and pictures over a list of that
 * kind (BgResourceFactory), a store button and a close button.
 */
public class ViewbgBar extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface BgBarListener {
        /** A background was tapped: a WBColorRes, a BgGradientRes or a BgImageRes. */
        void onBgSelected(WBRes res, String name);

        void onClose();

        void onOnlineStoreClick();
    }

    private final WBHorizontalListView bgList;
    private ResourceListAdapter bgAdapter;
    private BgBarListener listener;

    public ViewbgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so the ids looked up below are found among
        // its children.
        LayoutInflater.from(context).inflate(R.layout.view_bg_bar, this, true);
        bgList = (WBHorizontalListView) findViewById(R.id.bg_list);
        bgList.setOnItemClickListener(this);
        // The three tabs share one list; each tap rebuilds its content rather than switching
        // between kept lists.
        bindKind(R.id.bg_color, BgResourceFactory.KIND_COLOR);
        bindKind(R.id.bg_gradient, BgResourceFactory.KIND_GRADIENT);
        bindKind(R.id.bg_image, BgResourceFactory.KIND_IMAGE);
        findViewById(R.id.bg_store).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOnlineStoreClick();
                }
            }
        });
        findViewById(R.id.bg_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // The bar opens on the colour list.
        showKind(BgResourceFactory.KIND_COLOR);
    }

    private void bindKind(int tabId, final int kind) {
        findViewById(tabId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKind(kind);
            }
        });
    }

    private void showKind(int kind) {
        // No store resources are passed, so only the built-ins appear: 16 colours, 8 gradients or
        // 20 pictures.
        BgResourceFactory factory = new BgResourceFactory(getContext(), kind, null);
        WBRes[] resources = new WBRes[factory.getCount()];
        for (int i = 0; i < resources.length; i++) {
            resources[i] = factory.getRes(i);
        }
        // The old adapter is disposed before the new one takes its place in the list.
        if (bgAdapter != null) {
            bgAdapter.dispose();
        }
        bgAdapter = new ResourceListAdapter(getContext(), resources);
        bgAdapter.setImageLayout(70, 56, 66);
        bgList.setAdapter(bgAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current kind's array: position 0 of the colour tab is the white
        // colour, reported with the name "#FFFFFF".
        bgAdapter.setSelectedPosition(position);
        WBRes res = bgAdapter.getItem(position);
        if (listener != null) {
            listener.onBgSelected(res, res.getName());
        }
    }

    /**
     * Replaces any earlier listener; null makes taps report to no one.
     */
    public void setBgOnClickListener(BgBarListener listener) {
        this.listener = listener;
    }

    /** Empties the list; the bar is not used afterwards. */
    public void dispose() {
        if (bgAdapter != null) {
            bgAdapter.dispose();
            bgAdapter = null;
        }
        // Setting a null adapter empties the shown list as well.
        bgList.setAdapter(null);
    }
}
