/*
 * Declares the calls a resource list view offers: take an adapter, report item clicks to a
 * listener, and release itself.
 */
package com.miribex.stylesquaremirror.widget;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.resource.view.ResImageLayout;

//资源列表视图的通用方法
public interface TemplateListController {
    void setAdapter(ResImageAdapter adapter);

    void release();

    void setItemClickListener(ResImageLayout.OnItemClickListener listener);
}
