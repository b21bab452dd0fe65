/* Stand-in for the outside photo library org.aurona (not available): the base of a horizontal
   filter picker. A subclass fills the list view from a resource list and reports the picked
   filter to the resource-changed listener. */
package org.aurona.instafilter.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.aurona.lib.resource.manager.WBResManager;
import org.aurona.lib.resource.view.WBOnResourceChangedListener;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public abstract class FilterViewScrollSelectorBase extends FrameLayout implements AdapterView.OnItemClickListener {

    protected WBHorizontalListView listView;
    protected ResourceListAdapter resourceAdapter;
    protected WBOnResourceChangedListener resourceChangedListener;

    public FilterViewScrollSelectorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the filters of the list. */
    public abstract void setDataAdapter(WBResManager filters);

    public void setWBOnResourceChangedListener(WBOnResourceChangedListener listener) {
        resourceChangedListener = listener;
    }
}
