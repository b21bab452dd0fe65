/* Stand-in for the outside photo library org.aurona (not available): a horizontal strip that
   shows the items of a ResImageAdapter, marks the tapped one and reports the tap. */
package org.aurona.lib.resource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class ResImageLayout extends WBHorizontalListView {

    /** Told of a tap: the item view, the item's "id" (its position if it has none) and its "text". */
    public interface OnItemClickListener {
        void onItemClick(View view, int id, String name);
    }

    public OnItemClickListener onItemClickListener;
    private int selectedPosition = -1;

    public ResImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped(view, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAdapter(ResImageAdapter adapter) {
        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }
        super.setAdapter(adapter);
    }

    /** Marks the item at this position (also before an adapter is set). */
    public void setSelectImageLocation(int position) {
        selectedPosition = position;
        if (getAdapter() != null) {
            ((ResImageAdapter) getAdapter()).setSelectedPosition(position);
        }
    }

    public void resetSelection() {
        setSelectImageLocation(-1);
    }

    private void onItemTapped(View view, int position) {
        Map<String, Object> item = ((ResImageAdapter) getAdapter()).getItemMap(position);
        Object id = item.get("id");
        Object text = item.get("text");
        setSelectImageLocation(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, id instanceof Integer ? (Integer) id : position,
                    text != null ? text.toString() : null);
        }
    }
}
