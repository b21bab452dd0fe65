/*
 * Shows photos in a vertical staggered grid through PhotoGalleryAdapter and reports the tapped
 * photo to a PhotoItemListener. Column count and spacing come from the arguments bundle that
 * newInstance fills, where zero falls back to 4 columns and 2 px. Ad mode, context and ad view
 * come from setters, and the adapter reads them only when it is created. That happens in whichever
 * of onCreateView or setPhotos runs first, and both derive the same square cell size from the
 * screen width. setPhotos swaps in the list and resets the single-mode guard, while clearPhotos
 * and onDestroy stop the cells and the ad.
 */
package com.miribex.libadphotoselect.photoselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.view.PhotoItemView;

import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.screen.ScreenInfoUtil;

import java.util.List;

// 照片选择器fragment类
public class PhotoSelectFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The ad view handed to the adapter as its footer, and only when the adapter is created, so
     * set it before setPhotos or onCreateView.
     */
    PhotoAdView callback;

    public static interface PhotoItemListener {
        public void onItemSelected(PhotoItem item, View view);
    }

    private Context context;
    private RecyclerView recyclerView;
    private PhotoItemListener selectListener;
    private PhotoGalleryAdapter adapter;

    private List<PhotoItem> photoList;


    private boolean fitToHeight = false;
    /**
     * Also read by SpacingDecoration to find the first row, so it must match the layout manager's
     * span count.
     */
    private int spanCount = 0;
    private int spacingPx = 0;
    private int adMode = 1;
    private boolean singleMode = false;
    /** Set once a photo is reported in single mode; setPhotos clears it. */
    private boolean picked = false;

    /**
     * Column count and spacing go into the arguments bundle; ad mode is stored only in the field.
     */
    public static PhotoSelectFragment newInstance(int columnCnt, int adMode, int columnSpacingPix) {
        PhotoSelectFragment f = new PhotoSelectFragment();
        Bundle args = new Bundle();
        args.putInt("gridColumnCnt", columnCnt);
        args.putInt("GridColumnSpacingPix", columnSpacingPix);
        f.setArguments(args);
        f.setAdMode(adMode);
        return f;
    }

    public PhotoSelectFragment() {

    }

    public void startAdapter() {
        if (adapter != null) {
            adapter.startAll();
        }
    }

    public void setAdMode(int mode) {
        adMode = mode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSelectListener(PhotoItemListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCallback(PhotoAdView callback) {
        this.callback = callback;
    }

    /**
     * In single mode only the first tap after setPhotos is reported, so a quick second tap cannot
     * hand on a second photo.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /** Drops the photos shown; setPhotos shows the next ones. */
    public void clearPhotos() {
        // Stops the cells and the ad before emptying the adapter.
        stopAdapter();
        photoList = null;
        if (adapter != null) {
            adapter.setDataList(null);
        }
    }

    /**
     * In single mode, picked blocks every report after the first until setPhotos resets it.
     * selectListener must be non-null, and both callers check this.
     */
    private void reportSelected(PhotoItem item, View view) {
        if (singleMode && picked) {
            return;
        }
        picked = true;
        selectListener.onItemSelected(item, view);
    }

    /**
     * Needs the arguments bundle and a context, given by setContext or by onCreateView, because
     * the cell size is taken from the screen. The cells that already exist are restarted before
     * the list is swapped.
     */
    public void setPhotos(List<PhotoItem> photos, boolean first) {
        startAdapter();
        picked = false;
        this.photoList = photos;
        spanCount = getArguments().getInt("gridColumnCnt");
        if (spanCount == 0) {
            spanCount = 4;
        }
        spacingPx = getArguments().getInt("GridColumnSpacingPix");
        if (spacingPx == 0) {
            spacingPx = 2;
        }
        // For example, a 1080 px wide screen with 4 columns and 2 px spacing gives (1080 - 2*5) /
        // 4, which is 267 after integer division.
        int itemWH = (ScreenInfoUtil.screenWidth(context) - (spacingPx * (spanCount + 1))) / spanCount;
        int num = 80;
        int convCnt = 0;
        if (fitToHeight) {
            int height = ScreenInfoUtil.screenHeight(context);
            num = height / itemWH;
            convCnt = spanCount;
        } else {
            convCnt = ScreenInfoUtil.screenWidth(context) / num;
            num = ScreenInfoUtil.screenHeight(context) / num;
        }
        // Covers a call made before onCreateView; the adapter created here is the one onCreateView
        // later attaches.
        if (adapter == null) {
            adapter = new PhotoGalleryAdapter(context, itemWH, spacingPx);
            adapter.setAdMode(adMode);
            if (adapter.getFooterView() == null) {
                if (callback != null) {
                    adapter.setFooterView(callback);
                }
            }
        }

        adapter.setDataList(photoList);
        // Replaced on every call. A cell tap reports its PhotoItemView together with the photo,
        // while an ad-row thumbnail reports the photo with a null view.
        adapter.setClickListener(new PhotoGalleryAdapter.OnGalleryClickListener() {

            @Override
            public void onViewClick(View view) {
                if (selectListener != null) {
                    PhotoItemView photoView = (PhotoItemView) view;
                    PhotoItem dataItem = photoView.getDataItem();
                    reportSelected(dataItem, photoView);
                }
            }

            @Override
            public void onDataClick(PhotoItem dataItem) {
                if (dataItem != null) {
                    if (selectListener != null) {
                        reportSelected(dataItem, null);
                    }
                }

            }

        });

        // setDataList has already refreshed every item; first adds one more full refresh on top of
        // that.
        if (first) {
            adapter.notifyDataSetChanged();
        }
    }


    public void setFitToHeight(boolean toHeight) {
        this.fitToHeight = toHeight;
    }

    public void stopAdapter() {
        if (adapter != null) {
            adapter.stopAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        stopAdapter();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        try{
            // Only fills the fields early; a missing bundle is caught here, and the zero defaults
            // are replaced in onCreateView and setPhotos.
            spanCount = getArguments().getInt("gridColumnCnt");  //默认为0
            spacingPx = getArguments().getInt("GridColumnSpacingPix");//默认为0
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A context from setContext takes priority over the host activity.
        if (context == null) {
            context = PhotoSelectFragment.this.getActivity();
        }

        View rootView = inflater.inflate(R.layout.photo_grid, container, false);
        spanCount = getArguments().getInt("gridColumnCnt");
        if (spanCount == 0) {
            spanCount = 4;
        }
        spacingPx = getArguments().getInt("GridColumnSpacingPix");
        if (spacingPx == 0) {
            spacingPx = 2;
        }

        int itemWH = (ScreenInfoUtil.screenWidth(context) - (spacingPx * (spanCount + 1))) / spanCount;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ry);
        if (adapter == null) {
            adapter = new PhotoGalleryAdapter(context, itemWH, spacingPx);
            adapter.setAdMode(adMode);
            if (adapter.getFooterView() == null) {
                if (callback != null) {
                    adapter.setFooterView(callback);
                }
            }
        }
        recyclerView.setAdapter(adapter);

        // The adapter's full-span cast for the big ad row depends on this layout manager.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(spacingPx));
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            super();
            this.spacing = spacing;
        }

        /**
         * With spacing 2, each cell gets 2 px on both sides, so adjacent cells sit 4 px apart.
         * Rows are 4 px apart, from the bottom margin alone. Only layout positions below
         * spanCount, the first row, get a 2 px top margin.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing*2;
            if (parent.getChildLayoutPosition(view) < spanCount) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

}
