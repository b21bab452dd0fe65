/* Stand-in for the outside photo library org.aurona (not available): a horizontal strip that
   shows the items of a ResImageAdapter, marks the tapped one and reports the tap. */
package org.aurona.lib.resource.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Map;

import org.aurona.lib.resource.adapter.ResImageAdapter;

public class ResImageLayout extends HorizontalScrollView {

    /** Told of a tap: the item view, the item's "id" (its position if it has none) and its "text". */
    public interface OnItemClickListener {
        void onItemClick(View view, int id, String name);
    }

    public OnItemClickListener onItemClickListener;
    private final LinearLayout itemRow;
    private ResImageAdapter adapter;
    private int selectedPosition = -1;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public ResImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemRow = new LinearLayout(context);
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAdapter(ResImageAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            adapter.setSelectedPosition(selectedPosition);
        }
        fillItems();
    }

    /** Marks the item at this position (also before an adapter is set). */
    public void setSelectImageLocation(int position) {
        selectedPosition = position;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    public void resetSelection() {
        setSelectImageLocation(-1);
    }

    private void fillItems() {
        itemRow.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, itemRow);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemTapped(view, position);
                }
            });
            itemRow.addView(item);
        }
    }

    private void onItemTapped(View view, int position) {
        Map<String, Object> item = adapter.getItemMap(position);
        Object id = item.get("id");
        Object text = item.get("text");
        OnItemClickListener listener = onItemClickListener;
        setSelectImageLocation(position);
        if (listener != null) {
            listener.onItemClick(view, id instanceof Integer ? (Integer) id : position,
                    text != null ? text.toString() : null);
        }
    }
}
