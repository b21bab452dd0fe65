package com.miribex.stylesquaremirror.widget;

import org.aurona.lib.resource.adapter.ResItemAdapter;
import org.aurona.lib.resource.view.ResImageLayout;

//资源列表视图的通用方法
public interface TemplateListController {
    /**
     * Lets callers drive any resource list view through the same three calls.
     */
    void setAdapter(ResItemAdapter adapter);

    void release();

    void setItemClickListener(ResImageLayout.ItemClickListener listener);
}
