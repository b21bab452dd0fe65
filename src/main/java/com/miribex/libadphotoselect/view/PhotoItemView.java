package com.miribex.libadphotoselect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.thumb.ThumbnailCallback;
import org.aurona.lib.thumb.ThumbnailLoader;

/**
 * A square cell of the photo grid showing one photo's thumbnail.
 */
public class PhotoItemView extends ImageView {

    private PhotoItem dataItem;
    private int size;
    private int thumbArg;
    /** Set by stop: thumbnails that arrive later are not shown. */
    private boolean stopped;

    public PhotoItemView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Shows item; size is the cell side in px, thumbArg goes to the thumbnail loader as is. */
    public void setDataItem(PhotoItem item, int size, int thumbArg) {
        this.dataItem = item;
        this.size = size;
        this.thumbArg = thumbArg;
        start();
    }

    public PhotoItem getDataItem() {
        return dataItem;
    }

    /** Shows the current photo's thumbnail (again), loading it if it is not cached. */
    public void start() {
        stopped = false;
        setImageBitmap(null);
        final PhotoItem item = dataItem;
        if (item == null) {
            return;
        }
        Bitmap cached = ThumbnailLoader.getInstance().loadThumbnail(getContext(), item, size, thumbArg,
                new ThumbnailCallback() {
                    @Override
                    public void onThumbnailLoaded(Bitmap bitmap, String path) {
                        // The cell may show another photo by now.
                        if (!stopped && item == dataItem) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
        if (cached != null) {
            setImageBitmap(cached);
        }
    }

    public void stop() {
        stopped = true;
    }

    /** Drops the shown thumbnail. */
    public void release() {
        setImageBitmap(null);
    }

    /** Cells are square: as high as the grid makes them wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
