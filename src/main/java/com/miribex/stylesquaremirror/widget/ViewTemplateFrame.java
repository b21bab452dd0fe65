/*
 * A frame view that inflates a horizontal list and, during construction, fills it with every
 * border resource from BorderResList. A tap marks the item selected in the adapter and hands the
 * matching resource to the registered OnTemplateSelectedListener. release() drops the resource
 * manager, detaches the list from its adapter and disposes that adapter.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.BorderResList;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.screen.ScreenInfoUtil;

//模板
public class ViewTemplateFrame extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView frameList;
    private BorderResList resourceManager;
    private OnTemplateSelectedListener selectorListener;
    ResourceListAdapter adapter;

    public ViewTemplateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_template_frame, this, true);
        frameList = (WBHorizontalListView) findViewById(R.id.frameList);

        setupList();
    }

    /**
     * ResourceListAdapter takes an array, so every resource is copied into one first. The manager
     * is created only when absent, so a later call reuses it.
     */
    private void setupList() {
        if (resourceManager == null) {
            resourceManager = new BorderResList(getContext());
        }
        int framecount = resourceManager.getCount();
        WBRes[] resArray = new WBRes[framecount];
        for (int i = 0; i < framecount; i++) {
            WBRes res = resourceManager.getRes(i);
            resArray[i] = res;
        }
        // The previous adapter is disposed before it is replaced, so rebuilding the list does not
        // leave it undisposed.
        if (adapter != null) {
            adapter.dispose();
        }

        frameList.setVisibility(View.VISIBLE);
        adapter = new ResourceListAdapter(getContext(), resArray);
        int bdefaultwidth = (int) getResources().getDimension(R.dimen.bottom_tool_frame_size);
        int bdefaultHeight = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h);
        adapter.setImageLayout(ScreenInfoUtil.dip2px(getContext(), bdefaultHeight), bdefaultwidth, bdefaultwidth);
        // Selection highlighting is turned off here, although onItemClick still calls
        // setSelectedPosition.
        adapter.setSelectionVisible(false);
        frameList.setAdapter(adapter);
        frameList.setOnItemClickListener(this);
    }

    /**
     * Setting the list's adapter to null before dispose unbinds the list first, so it does not
     * keep showing a disposed adapter.
     */
    public void release() {
        if (resourceManager != null) {
            resourceManager = null;
        }
        if (frameList != null) {
            frameList.setAdapter(null);
            frameList = null;
        }
        if (adapter != null) {
            adapter.dispose();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        adapter.setSelectedPosition(pos);
        WBRes res = null;
        // Once release() has cleared resourceManager, the listener is still called but gets null,
        // so implementations must accept a null resource.
        if (resourceManager != null)
            res = resourceManager.getRes(pos);
        if (selectorListener != null) {
            selectorListener.onFrameSelected(res);
        }
    }

    public void setOnTemplateFrameSeletorListener(OnTemplateSelectedListener seletorListener) {
        this.selectorListener = seletorListener;
    }

    public interface OnTemplateSelectedListener {

        void onFrameSelected(WBRes res);
    }
}
