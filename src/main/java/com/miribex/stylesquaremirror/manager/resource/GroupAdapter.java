/*
 * Draws one row per group held by an attached WBResManager, highlighting the selected row and
 * showing a new badge when the group has an unclicked downloaded style. Callers set the resource
 * list, optionally a StyleResList for the badge check, and the selected index; getView reads all
 * three on each call.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

public class GroupAdapter extends BaseAdapter {
    private Context context;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    private WBResManager resList;
    private StyleResList styleManager;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;
    private List<Object> items = new ArrayList<Object>();

    public void clearItems() {
        items.clear();
    }

    public void setSelectedIndex(int idx) {
        selectedIndex = idx;
    }

    public void setStyleManager(StyleResList styleManager) {
        this.styleManager = styleManager;
    }

    public void setResList(WBResManager resList) {
        this.resList = resList;
    }

    @Override
    public int getCount() {
        // With no resource list set the adapter reports zero rows.
        int size = 0;
        if (resList != null) {
            size = resList.getCount();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        FrameLayout layout = (FrameLayout) mInflater.inflate(R.layout.scroll_bar_group_item, null);

        if (resList != null) {
            // Each entry must be a GroupRes, as StoreGroupList provides; any other WBRes type here
            // throws ClassCastException.
            GroupRes res = (GroupRes) resList.getRes(position);

            TextView textView = (TextView) layout.findViewById(R.id.group_item_text_view);
            textView.setText(res.getTitle());

            ImageView bg = (ImageView) layout.findViewById(R.id.group_item_bg);
            // INVISIBLE hides the highlight while keeping its space in the layout.
            if (position == selectedIndex) {
                bg.setVisibility(View.VISIBLE);
            } else {
                bg.setVisibility(View.INVISIBLE);
            }

            if(styleManager != null){
                List<StyleRes> styles = styleManager.getStylesByGroup(res.getGroupId());
                // The badge is hidden, and shown again by the loop below if a style is new.
                layout.findViewById(R.id.group_item_new).setVisibility(View.INVISIBLE);
                // Stops at the first downloaded style that has not been clicked yet.
                for(StyleRes style : styles){
                    if(style.getImageType() == WBRes.LocationType.CACHE){
                        // Only styles loaded from the cache are checked; the key joins group id
                        // and style name, e.g. group 2 and style X give 2_is_X, and a null value
                        // means that style was never clicked.
                        Object obj = PreferencesUtil.get(context, "store_material_click", style.getGroupId() + "_is_" + style.getName());
                        if(obj == null){
                            layout.findViewById(R.id.group_item_new).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        return layout;
    }
}
