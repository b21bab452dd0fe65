/*
 * Hosts a ResImageLayout inflated from view_adjust_bar and gives it a new AdjustToolList adapter
 * each time show runs. Clicks reach the public listener through an inner relay set once in init.
 * show and hide both dispose the current adapter before replacing or clearing it, so no more than
 * one adapter is alive at a time.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.view.ResImageLayout;

/**
 * Shows an AdjustToolList in a ResImageLayout and passes item clicks on to itemClickListener.
 */
public class AdjustModeBar extends RelativeLayout {
    /**
     * Kept from init because show needs it to build each new adapter.
     */
    private Context context;
    private ResImageLayout imageLayout;
    private org.aurona.lib.resource.adapter.ResImageAdapter adapter;

    public AdjustModeBar(Context context) {
        super(context);
        init(context);
    }

    public AdjustModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);
        this.context = context;
        imageLayout = (ResImageLayout) findViewById(R.id.bottomImageLayout);
        // The relay is assigned straight to the layout's public field, so the outside listener can
        // be swapped later without touching the layout.
        imageLayout.onItemClickListener = new ItemClickRelay();
    }

    public ResImageLayout.OnItemClickListener itemClickListener;

    private class ItemClickRelay implements ResImageLayout.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position, String name) {
            clearSelection();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, name);
            }
        }
    }

    private void clearSelection() {
    }

    public void show() {
        // Disposing first keeps repeated show calls from leaving an undisposed adapter behind.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        adapter = new AdjustToolList(context);

        adapter.setSize(30, 30);
        // Moves the highlight back to the first entry every time the bar opens.
        imageLayout.setSelectImageLocation(0);
        imageLayout.setAdapter(adapter);
        this.setVisibility(View.VISIBLE);

    }

    public void hide() {
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
            // Detaches the layout from the adapter that was just disposed.
            imageLayout.setAdapter(null);
        }
        this.setVisibility(View.GONE);
    }

    public void setItemClickListener(ResImageLayout.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
