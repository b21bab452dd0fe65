/*
 * Offers a two-row picker: a row of groups (GroupAdapter) and a row of layers from the selected
 * group (StyleLayerAdapter). Materials come from MaterialLoader, with invalid entries removed;
 * layerManager (StyleResList) supplies the styles per group and layerDataSource (StoreGroupList)
 * the group list. reload rebuilds both sources, then loadLayers rebuilds both adapters and
 * checkNewLayers asks the online list whether to show the "new" badge. Both rows share
 * onItemClick: a layer tap reports its StyleRes to LayerSelectionListener, and a group tap selects
 * that group and refills the layer row. The store and More buttons report to the two listeners.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.lib.fragmentonlinestore.material.MaterialLoader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.activity.SquareUtils;
import com.miribex.stylesquaremirror.manager.resource.GroupAdapter;
import com.miribex.stylesquaremirror.manager.resource.StoreGroupList;
import com.miribex.stylesquaremirror.manager.resource.StyleLayerAdapter;
import com.miribex.stylesquaremirror.manager.resource.StyleRes;
import com.miribex.stylesquaremirror.manager.resource.StyleResList;

import java.util.Iterator;
import java.util.List;

import org.aurona.lib.http.HttpRequest;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class ViewSelectorGroupLayer extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * Kept for building StoreGroupList and GroupAdapter and for the preferences read in
     * checkNewLayers.
     */
    private Context context;

    private ImageView previewImageOne;
    private ImageView previewImageTwo;
    private LayerSelectionListener layerSelectedListener;

    private WBHorizontalListView layerListView;
    private WBHorizontalListView groupListView;
    private StyleResList layerManager;
    private GroupAdapter groupAdapter;
    private StyleLayerAdapter layerListAdapter;
    private StoreGroupList layerDataSource;
    private MoreClickListener clickStoreListener;
    /**
     * The "new" badge: checkNewLayers makes it visible and a tap on More hides it.
     */
    private View newBadgeView;

    /**
     * onLayerSelected receives the StyleRes of the tapped layer row; onStoreClick fires for the
     * btn_store button.
     */
    public interface LayerSelectionListener {
        public void onLayerSelected(WBRes res);

        public void onStoreClick();
    }

    public interface MoreClickListener {
        public void onMoreClick();
    }

    public ViewSelectorGroupLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_selector_group_layer, this, true);
        this.context = context;
        layerListView =  (WBHorizontalListView) findViewById(R.id.horizontalListLayer);
        groupListView = (WBHorizontalListView) (findViewById(R.id.horizontalListGroup));
        findViewById(R.id.btn_store).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layerSelectedListener != null) {
                    layerSelectedListener.onStoreClick();
                }
            }
        });

        findViewById(R.id.vMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden only when a More listener is set, just before that listener
                // runs. newBadgeView is looked up below, before any tap can arrive.
                if (clickStoreListener != null) {

                    newBadgeView.setVisibility(INVISIBLE);
                    clickStoreListener.onMoreClick();
                }
            }
        });
        newBadgeView = findViewById(R.id.image_new);
        List<MaterialRes> stickerMaterialList= MaterialLoader.loadMaterials(getContext());
        layerDataSource=new StoreGroupList(this.context,null);

        // Entries are removed through the iterator, which lets the list shrink during the loop
        // without a ConcurrentModificationException.
        for(Iterator it=stickerMaterialList.iterator();it.hasNext();)
        {
            MaterialRes stickMaterial=(MaterialRes)it.next();
            if(!stickMaterial.isValid()) {
                it.remove();
            }
        }
        layerManager = new StyleResList(getContext(), stickerMaterialList);
        reload();
    }

    /**
     * Detaches the drawable before recycling its bitmap so the view never draws a recycled bitmap.
     * It expects the drawable to be a BitmapDrawable; any other type fails the cast with
     * ClassCastException.
     */
    private void recycleImage(ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            imageView.setImageBitmap(null);
            if (d != null) {
                ((BitmapDrawable) d).setCallback(null);
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    // Shows the "new" badge when the online list has material newer than the stored time
    private void checkNewLayers() {
        // With no network the request is not sent and the badge keeps its current visibility.
        if (!SquareUtils.isNetworkAvailable(getContext())) {
            return;
        }

        HttpRequest.asyncGet(SquareUtils.getMaterialUrl(), new HttpRequest.Callback() {

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(final String content) {
                Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // An empty body or an empty parsed list changes nothing.
                        if (content != null && content.length() > 0) {
                            List<MaterialRes> res = MaterialLoader.parseMaterialList(getContext(), content, false);
                            if (res != null && res.size() > 0) {
                                // If the stored time does not parse as an int, the outer catch
                                // shows the badge.
                                String preUtc = PreferencesUtil.get(context, "photomirror_utc", "photomirror_utc_time");
                                try {
                                    int preUtcInt = Integer.parseInt(preUtc);
                                    boolean isHas = false;
                                    // Stops at the first item that counts as new. For example,
                                    // with stored 100 and items "90" then "120", 90 is not newer,
                                    // 120 > 100 sets isHas and the badge shows. An item with a
                                    // missing or non-numeric time also counts as new.
                                    for (int i = 0; i < res.size(); i++) {
                                        String utc = res.get(i).getMaterialUtc();
                                        if (utc == null || utc.length() <= 0) {
                                            isHas = true;
                                            break;
                                        }
                                        try {
                                            int temputc = Integer.parseInt(utc);
                                            if (preUtcInt < temputc) {
                                                isHas = true;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            isHas = true;
                                            break;
                                        }
                                    }
                                    if (isHas) {
                                        newBadgeView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    newBadgeView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }

        });
    }

    private void loadLayers() {
        // Groups are rebuilt first, so the group row is current before the layer row is refilled.
        loadGroups();
        if (layerListAdapter != null) {
            // The old layer adapter's views are released before it is replaced.
            layerListAdapter.releaseViews();
            layerListAdapter = null;
        }

        layerListAdapter = new StyleLayerAdapter(getContext());
        // The layer row starts with the styles of this one fixed group id, while loadGroups marks
        // group index 0 selected.
        layerListAdapter.setStyles(layerManager.getStylesByGroup("s_photomirror_fragment_11_4") );
        layerListView.setAdapter(layerListAdapter);
        layerListView.setOnItemClickListener(this);
    }

    /**
     * Rebuilds everything from a fresh load of materials. layerDataSource is built from the list
     * before invalid entries are removed from it, while StyleResList receives the filtered list.
     * It then reloads both rows and rechecks the badge.
     */
    public void reload() {
        List<MaterialRes> materialRes = MaterialLoader.loadMaterials(getContext());
        layerDataSource = new StoreGroupList(context,materialRes);
        for (Iterator<MaterialRes> iter = materialRes.iterator(); iter.hasNext(); ) {
            MaterialRes res = iter.next();
            if (!res.isValid()) {
                iter.remove();
            }
        }
        layerManager = new StyleResList(getContext(), materialRes);
        loadLayers();
        checkNewLayers();
    }

    /**
     * Frees the preview bitmaps, the layer adapter's views and the group items; the adapters stay
     * attached, and reload rebuilds them.
     */
    public void recycleAll() {
        recycleImage(previewImageOne);
        recycleImage(previewImageTwo);

        if (layerListAdapter != null) {
            layerListAdapter.releaseViews();
        }

        if (groupAdapter != null) {
            groupAdapter.clearItems();
        }
    }

    /**
     * Builds a new GroupAdapter on each call from the current layerDataSource and layerManager,
     * after clearing the old one. It marks index 0 selected and routes taps to this view's
     * onItemClick.
     */
    public void loadGroups() {
        if (groupAdapter != null) {
            groupAdapter.clearItems();
            groupAdapter = null;
        }

        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter(context);
            groupAdapter.setResList(layerDataSource);
            groupAdapter.setStyleManager(layerManager);
            groupAdapter.setSelectedIndex(0);
            groupListView.setAdapter(groupAdapter);
            groupListView.setOnItemClickListener(this);
        }
    }

    public MoreClickListener getClickStoreListener() {
        return clickStoreListener;
    }

    public StyleResList getLayerManager() {
        return layerManager;
    }

    public LayerSelectionListener getLayerSelectedListener() {
        return layerSelectedListener;
    }

    /**
     * Both rows route taps here, and the row's tag tells them apart: layer rows carry a
     * StyleLayerAdapter.ViewHolder, and anything else is treated as a group tap. index is the
     * position in the tapped row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        if (v.getTag() instanceof StyleLayerAdapter.ViewHolder) {// layer
            if (layerManager != null && layerSelectedListener != null) {
                // index points into the layer adapter's current style list, which holds the styles
                // of the most recently selected group.
                StyleRes styleRes = (StyleRes) layerListAdapter.getStyles().get(index);
                if (layerSelectedListener != null)
                    layerSelectedListener.onLayerSelected(styleRes);
            }

            groupAdapter.notifyDataSetChanged();
        } else {
            // The selected index, say 2, picks layerDataSource.getGroup(2); that group's id
            // fetches its styles into the existing layer adapter, and notifyDataSetInvalidated
            // makes the row rebuild.
            GroupAdapter adapter = (GroupAdapter) groupListView.getAdapter();
            adapter.setSelectedIndex(index);
            adapter.notifyDataSetChanged();

            if (layerListAdapter != null) {
                layerListAdapter.releaseViews();
                layerListAdapter.setStyles(layerManager.getStylesByGroup(layerDataSource.getGroup(index).getGroupId()));
                layerListAdapter.notifyDataSetInvalidated();
            }
        }
    }

    public void setClickStoreListener(MoreClickListener listener) {
        clickStoreListener = listener;
    }

    /**
     * Sets the listener that receives layer picks and store-button taps.
     */
    public void setOnFragmentChangeListener(LayerSelectionListener listener) {
        this.layerSelectedListener = listener;
    }
}
