/*
 * A horizontal strip of collage templates whose contents come from a CollageTemplateProvider
 * supplied after construction. The constructor only inflates the layout. setManager stores the
 * provider and builds a ResourceListAdapter over all of its templates. A tap highlights the item
 * and passes the template's bitmap and resource to OnTemplateChangedListener. release() drops the
 * provider, detaches and disposes the adapter, and ignores any error it meets on the way.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;
import com.miribex.stylesquaremirror.manager.resource.collage.CollageTemplateProvider;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.screen.ScreenInfoUtil;

//拼接应用的模板资源栏
public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView templateList;
    /**
     * This field is public and is also set through setOnTemplateChangedListener. Either way
     * replaces the previous listener.
     */
    public OnTemplateChangedListener templateChangedListener;
    private CollageTemplateProvider collageResourceManager;
    String tag = "CollageTemplateBarView";
    ResourceListAdapter adapter;

    /**
     * The list stays empty until setManager is called with a non-null provider.
     */
    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_collage_template, this, true);

        templateList = (WBHorizontalListView) findViewById(R.id.templateList);
    }

    /**
     * Needs collageResourceManager to be set. The only caller is setManager, and it checks for
     * null first.
     */
    private void setupList() {
        int templateCount = collageResourceManager.getCount();
        WBRes[] resArray = new WBRes[templateCount];

        for (int i = 0; i < templateCount; i++) {
            WBRes res = collageResourceManager.getTemplate(i);
            resArray[i] = res;
        }

        if (adapter != null)
            adapter.dispose();
        adapter = null;
        adapter = new ResourceListAdapter(getContext(), resArray);
        int bdefaultwidth = (int) getResources().getDimension(R.dimen.bottom_tool_frame_size);
        int bdefaultHeight = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h);
        adapter.setImageLayout(ScreenInfoUtil.dip2px(getContext(), bdefaultHeight), bdefaultwidth, bdefaultwidth);
        // Highlighting is visible here, so setSelectedPosition in onItemClick shows which template
        // was tapped.
        adapter.setSelectionVisible(true);
        templateList.setAdapter(adapter);
        templateList.setOnItemClickListener(this);
    }

    public void release() {
        if (collageResourceManager != null) {
            collageResourceManager = null;
        }
        // Any Throwable from detaching or disposing is caught and ignored, so release() never
        // throws. If dispose fails, adapter is not set to null.
        try {
            if (templateList != null) {
                templateList.setAdapter(null);
                templateList = null;
            }
            if (adapter != null) {
                adapter.dispose();
            }
            adapter = null;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        adapter.setSelectedPosition(pos);
        // Needs setManager to have run and release() not to have cleared the provider. The tap
        // position is used directly as the provider index, which matches the order in which
        // setupList filled the array.
        StyleImageRes template = collageResourceManager.getTemplate(pos);
        if (templateChangedListener != null) {
            templateChangedListener.onTemplateChanged(template.getBitmap(), template);
        }
    }

    /**
     * A null provider is ignored and leaves the current list and provider unchanged. A non-null
     * provider rebuilds the list and disposes the old adapter.
     */
    public void setManager(CollageTemplateProvider collageResourceManager2) {
        if (collageResourceManager2 == null)
            return;
        this.collageResourceManager = collageResourceManager2;
        setupList();
    }

    public interface OnTemplateChangedListener {
        public void onTemplateChanged(Bitmap templateThumb, WBRes templateInfo);
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener templateChangedListener) {
        this.templateChangedListener = templateChangedListener;
    }
}
