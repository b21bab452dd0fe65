/* Stand-in for the outside photo library org.aurona (not available): the strip of photos chosen
 * so far in a multi-photo picker. Tapping a photo in the strip takes it out again; confirmChoose
 * hands the choice to the listener. */
package org.aurona.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.thumb.ThumbnailCallback;
import org.aurona.lib.thumb.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseBarView extends HorizontalScrollView {

    public interface OnChooseClickListener {
        void onChoosedUris(List<Uri> uris);

        void onPhotosChoosed(List<Uri> uris, List<PhotoItem> photos);

        void onPhotoUnchoosed(PhotoItem photo);
    }

    private final LinearLayout strip;
    private final int thumbSize;
    private final List<PhotoItem> photos = new ArrayList<>();
    private int max = 9;
    private OnChooseClickListener listener;

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbSize = ScreenInfoUtil.dip2px(context, 64);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getItemCount() {
        return photos.size();
    }

    /** Adds the photo to the strip; ignored once max photos are chosen. */
    public void addPhoto(final PhotoItem photo) {
        if (photos.size() >= max) {
            return;
        }
        photos.add(photo);
        final ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        params.rightMargin = thumbSize / 16;
        strip.addView(thumb, params);
        thumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = strip.indexOfChild(thumb);
                strip.removeView(thumb);
                photos.remove(index);
                if (listener != null) {
                    listener.onPhotoUnchoosed(photo);
                }
            }
        });
        Bitmap cached = ThumbnailLoader.getInstance().loadThumbnail(getContext(), photo, thumbSize, 30,
                new ThumbnailCallback() {
                    @Override
                    public void onThumbnailLoaded(Bitmap bitmap, String path) {
                        thumb.setImageBitmap(bitmap);
                    }
                });
        if (cached != null) {
            thumb.setImageBitmap(cached);
        }
    }

    /** file:// Uris of the chosen photos, in the order they were chosen. */
    public List<Uri> getChoosedUris() {
        List<Uri> uris = new ArrayList<>();
        for (PhotoItem photo : photos) {
            uris.add(photo.getFileOrContentUri());
        }
        return uris;
    }

    /**
     * Tells the listener the choice: onChoosedUris, then onPhotosChoosed with the same Uris. Does
     * nothing while no photo is chosen.
     */
    public void confirmChoose() {
        if (listener == null || photos.isEmpty()) {
            return;
        }
        List<Uri> uris = getChoosedUris();
        listener.onChoosedUris(uris);
        listener.onPhotosChoosed(uris, new ArrayList<>(photos));
    }

    public void destroy() {
        strip.removeAllViews();
        photos.clear();
    }
}
