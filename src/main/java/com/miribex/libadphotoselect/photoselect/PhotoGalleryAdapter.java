/*
 * Feeds a photo grid in one of three layouts chosen by adMode. The first layout shows plain
 * photos. The second puts one small ad cell in front of the photos. The third puts a full-width ad
 * row at position 4, holding the ad plus photos 5 to 8. getItemCount, getItemViewType and
 * bindCellViewHolder must agree on how adapter positions map to dataList indexes. The single
 * footer PhotoAdView is added to the first empty ad holder that gets bound, and it is started
 * there. Photo cells built in onCreateViewHolder are kept in cellViewMap so that startAll and
 * stopAll can reach them. Taps go to the OnGalleryClickListener.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.view.PhotoItemView;

import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.thumb.ThumbnailCallback;
import org.aurona.lib.thumb.ThumbnailLoader;
import org.aurona.lib.screen.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 照片适配器类
public class PhotoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * adMode is compared against these three values. Any other int behaves like bannerAdMode,
     * which is plain photos with no ad cell.
     */
    public int bigAdMode = 3;
    public int smallAdMode = 2;
    public int bannerAdMode = 1;
    private int itemSpacing = 4;
    /**
     * Pixel side of each square photo cell. The small ad uses the same size, and the big ad row is
     * twice as tall.
     */
    private int itemSize = 160;
    /**
     * May be null; getItemCount then returns 0.
     */
    List<PhotoItem> dataList;
    public static class SmallAdViewHolder extends RecyclerView.ViewHolder {//小广告布局
        FrameLayout adContainer;//广告容器

        /**
         * Sizes the ad container to exactly one square cell, so it lines up with the photo cells.
         */
        public SmallAdViewHolder(View itemView, int itemSize) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.fl_ad_parent);
            adContainer.getLayoutParams().width = itemSize;
            adContainer.getLayoutParams().height = itemSize;
        }
    }

    public static class BigAdViewHolder extends RecyclerView.ViewHolder { //大广告布局
        LinearLayout bigAdContainer;
        FrameLayout adFrame;

        ImageView adPhotoView1;//大广告里的小图片
        ImageView adPhotoView2;
        ImageView adPhotoView3;
        ImageView adPhotoView4;

        /**
         * Sizes the row to the full screen width and to two cells in height. The four image slots
         * show dataList items 4 to 7.
         */
        public BigAdViewHolder(Context context, View itemView, int itemSize) {
            super(itemView);
            bigAdContainer = (LinearLayout) itemView.findViewById(R.id.big_ad_parent);
            bigAdContainer.getLayoutParams().width = ScreenInfoUtil.screenWidth(context);
            bigAdContainer.getLayoutParams().height = itemSize * 2;

            adFrame = (FrameLayout) itemView.findViewById(R.id.fl_ad);

            adPhotoView1 = (ImageView) itemView.findViewById(R.id.ad_photo1);
            adPhotoView2 = (ImageView) itemView.findViewById(R.id.ad_photo2);
            adPhotoView3 = (ImageView) itemView.findViewById(R.id.ad_photo3);
            adPhotoView4 = (ImageView) itemView.findViewById(R.id.ad_photo4);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {  //映射照片控件的holder
        PhotoItemView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (PhotoItemView) itemView;
        }
    }

    /**
     * Changing it does not notify the RecyclerView, so set it before the data is bound, or reload
     * the data afterwards.
     */
    private int adMode = bannerAdMode;

    PhotoAdView footerView;

    //获取广告控件
    public PhotoAdView getFooterView() {
        return footerView;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public static enum ViewType {
        BANNER_AD_VIEW_TYPE, SMALL_AD_VIEW_TYPE, BIG_AD_VIEW_TYPE
    }


    /**
     * Copies at most dataList items 4 to 7 into the four slots. For example, with 6 photos, items
     * 4 and 5 fill slots 1 and 2, and slots 3 and 4 are cleared. With 4 or fewer photos,
     * getItemCount never reaches position 4, so this is not called.
     */
    void bindBigAdViewHolder(final BigAdViewHolder holder, int position ){ //大广告区域显示第5~8张图片
        List<PhotoItem> _dataList = new ArrayList<>();
        if(dataList.size()<8){
            if(dataList.size()>4) { //有5~7张，取第5张以后的图
                for (int i = 4; i < dataList.size(); i++) {
                    _dataList.add(dataList.get(i));
                }
            }
        }else{
            for(int i=4;i<8;i++){
                _dataList.add(dataList.get(i));
            }
        }
        // The ad is attached and started only when the frame is still empty, so rebinding the same
        // holder does not restart it.
        if (holder.adFrame.getChildCount() == 0 && footerView != null) {
            holder.adFrame.addView(footerView);
            footerView.startAd();
            holder.adFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    footerView.performAdClick();
                }
            });
        }
        // Slots with no photo are cleared of their image and their click listener, so a recycled
        // holder shows no stale thumbnail and reports no stale photo.
        for (int i = 0; i < 4; i++) {
            if (i < _dataList.size()) {
                if (i == 0) {
                    // Each slot's listener keeps its own final PhotoItem, so a tap reports the
                    // photo bound to that slot, not the loop variable.
                    final PhotoItem dataItem = _dataList.get(i);
                    loadImage(dataItem, holder.adPhotoView1);
                    holder.adPhotoView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onDataClick(dataItem);
                            }
                        }
                    });
                }

                if (i == 1) {
                    final PhotoItem dataItem = _dataList.get(i);
                    loadImage(dataItem, holder.adPhotoView2);
                    holder.adPhotoView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onDataClick(dataItem);
                            }
                        }
                    });
                }

                if (i == 2) {
                    final PhotoItem dataItem = _dataList.get(i);
                    loadImage(dataItem, holder.adPhotoView3);
                    holder.adPhotoView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onDataClick(dataItem);
                            }
                        }
                    });
                }

                if (i == 3) {
                    final PhotoItem dataItem = _dataList.get(i);
                    loadImage(dataItem, holder.adPhotoView4);
                    holder.adPhotoView4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onDataClick(dataItem);
                            }
                        }
                    });
                }
            } else {
                ImageView[] slots = {holder.adPhotoView1, holder.adPhotoView2, holder.adPhotoView3, holder.adPhotoView4};
                slots[i].setImageDrawable(null);
                slots[i].setOnClickListener(null);
            }
        }
    }

    /**
     * Attaches and starts the ad once, on the first bind of an empty container. A tap on the
     * container is passed on as an ad click.
     */
    public void bindSmallAdViewHolder(SmallAdViewHolder holder) {
        if (holder.adContainer.getChildCount() == 0 && footerView != null) {
            holder.adContainer.addView(footerView);
            footerView.startAd();
            holder.adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    footerView.performAdClick();
                }
            });
        }
    }

    /**
     * In big mode, positions 0 to 3 show items 0 to 3, and position 5 onward shows position+3,
     * because items 4 to 7 sit in the ad row. For example, with 10 photos, positions 5 and 6 show
     * items 8 and 9. In small mode, position 0 is the ad, so position p shows item p-1. On
     * out-of-range positions the guards return and leave the cell unchanged.
     */
    void bindCellViewHolder(PhotoViewHolder holder, int position) { //普通照片区域
        if(adMode == bigAdMode){
            if(position<4&&position<dataList.size()){//显示前4张
                holder.photoView.setDataItem(dataList.get(position),itemSize,30);
            }
            if(position>4&&position < dataList.size()-3){//6--end
                holder.photoView.setDataItem(dataList.get(position+3),itemSize,30);
            }
        }else if(adMode == smallAdMode){
            if(position<=0 || position>dataList.size()){
                return;
            }
            holder.photoView.setDataItem(dataList.get(position-1),itemSize,30);
        }else{
            if(position>=dataList.size()){ //超出上界，不进行显示
                return;
            }
            holder.photoView.setDataItem(dataList.get(position),itemSize,30);
        }
    }

    /**
     * May be null, in which case photo and ad-row taps are dropped.
     */
    private OnGalleryClickListener clickListener;
    public static interface OnGalleryClickListener {
        public void onViewClick(View view);

        public void onDataClick(PhotoItem dataItem);
    }

    public void setClickListener(OnGalleryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PhotoGalleryAdapter(Context context, int itemsize, int itemspacing) {
        this.context = context;
        this.itemSpacing = itemspacing;
        this.itemSize = itemsize;
    }

    public void setFooterView(PhotoAdView footerView) {
        this.footerView = footerView;
    }

    /**
     * Accepts null to empty the grid, and always refreshes every item.
     */
    public void setDataList(List<PhotoItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * loadThumbnail may return a ready bitmap at once, which is set here. Otherwise the callback
     * sets it when loading finishes. A null item leaves the view unchanged.
     */
    void loadImage(final PhotoItem dataItem, final ImageView imageView) { //加载图片
        if(dataItem != null){
            Bitmap bm = ThumbnailLoader.getInstance().loadThumbnail(context, dataItem, itemSize, 30, new ThumbnailCallback() {
                @Override
                public void onThumbnailLoaded(Bitmap bm, String path) {
                    imageView.setImageBitmap(bm);
                }
            });
            if (bm != null && !bm.isRecycled()) {
                imageView.setImageBitmap(bm);
            }
        }
    }

    /**
     * Calls release on every cell created so far, then start on the first key only. HashMap
     * iteration order is not defined, so which cell that is can vary.
     */
    public void startAll() {
        boolean isFirst = false;
        for (PhotoItemView birdView : cellViewMap.keySet()) {
            birdView.release();
            if (!isFirst) {
                isFirst = true;
                birdView.start();
            }
        }
    }

    /**
     * Same pass as startAll, but stop replaces start; the footer ad is stopped as well.
     */
    public void stopAll() {
        boolean isFirst = false;
        for (PhotoItemView birdView : cellViewMap.keySet()) {
            birdView.release();
            if (!isFirst) {
                isFirst = true;
                birdView.stop();
            }
        }
        if (footerView != null) {
            footerView.stopAd();
        }
    }

    /**
     * In big mode with 8 or more photos, the count is 4 photos, plus the ad row, plus the photos
     * after the eighth, which equals size-3; for example, 10 photos give 7. With 5 to 7 photos it
     * is 4 photos plus the row, so 5. With 4 or fewer there is no ad row. Small mode adds one for
     * the leading ad cell.
     */
    @Override
    public int getItemCount() {
        if (dataList != null) {
            if(adMode == bigAdMode){
                if(dataList.size()>= 8){
                    return dataList.size()-3;
                }else if(dataList.size()> 4){
                    return 5;
                }else{
                    return dataList.size();
                }
            } else if (adMode == smallAdMode) {
                return dataList.size() + 1;
            }else{
                return dataList.size();
            }
        }
        return 0;
    }

    /**
     * Returns the enum ordinal, which onCreateViewHolder compares against. BANNER_AD_VIEW_TYPE,
     * ordinal 0, is used for every photo cell.
     */
    @Override
    public int getItemViewType(int position) {
        ViewType type = null;
        if(adMode == bigAdMode){
            if(position == 4){
                type = ViewType.BIG_AD_VIEW_TYPE;
            }else{
                type = ViewType.BANNER_AD_VIEW_TYPE;
            }
        } else if (adMode == smallAdMode && position == 0) {
            type = ViewType.SMALL_AD_VIEW_TYPE;
        }else{
            type = ViewType.BANNER_AD_VIEW_TYPE;
        }
        return type.ordinal();
    }

    /**
     * Dispatches on the holder's class, not on the position, so a holder always gets the binding
     * that matches how it was built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {//参数 要显示的view, 要显示的数据的index
        if (holder instanceof BigAdViewHolder) {
            bindBigAdViewHolder((BigAdViewHolder) holder, position);
        } else if (holder instanceof SmallAdViewHolder) {
            bindSmallAdViewHolder((SmallAdViewHolder) holder);
        } else {
            bindCellViewHolder(((PhotoViewHolder) holder), position);
        }
    }

    /**
     * Used as a set; key and value are the same view. It collects every photo cell created, for
     * startAll and stopAll.
     */
    HashMap<PhotoItemView, PhotoItemView> cellViewMap = new HashMap();

    /**
     * Registered on every photo cell, so the view passed up is always a PhotoItemView.
     */
    @Override
    public void onClick(View view) {
        if (view != null && clickListener != null) {
            clickListener.onViewClick(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {//type 由 getItemViewType 决定
        // The cast needs the parent RecyclerView to use a StaggeredGridLayoutManager. With that
        // manager, full span lets the ad row cover every column.
        if (type == ViewType.BIG_AD_VIEW_TYPE.ordinal()){
            View bigAdView = LayoutInflater.from(context).inflate(R.layout.photo_select_ad, parent, false);
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) bigAdView
                    .getLayoutParams();
            if (params != null) {
                params.setFullSpan(true);// 占一整行
                if (bigAdView != null) {
                    bigAdView.setLayoutParams(params);
                }
            }
            BigAdViewHolder bigviewHolder = new BigAdViewHolder(context, bigAdView, itemSize);
            return bigviewHolder;
        }else if (type == ViewType.SMALL_AD_VIEW_TYPE.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_ad_parent, parent, false);
            SmallAdViewHolder smallHolder = new SmallAdViewHolder(view, itemSize);//第一个广告布局映射成holder
            return smallHolder;
        }
        // Photo cells are built in code, not inflated, and the adapter itself handles their taps.
        PhotoItemView view = new PhotoItemView(context);  //自定义的显示图片区域的view
        view.setOnClickListener(this);
        if (cellViewMap.get(view) == null) { // 放进hashmap
            cellViewMap.put(view, view);
        }
        PhotoViewHolder photoholder = new PhotoViewHolder(view);
        return photoholder;
    }
}
