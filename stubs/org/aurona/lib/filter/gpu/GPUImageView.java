/* Stand-in for the outside photo library org.aurona (not available): the GL view that shows a
   picture through a GPU filter. Here it is a plain ImageView that shows the picture with the
   current filter applied on the CPU. */
package org.aurona.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageView extends ImageView {

    private GPUImageFilter filter;
    private Bitmap image;
    /** The filtered copy on show, made by this view (null when the picture shows as it is). */
    private Bitmap filtered;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /** The picture to show; the view does not recycle it. */
    public void setImage(Bitmap image) {
        this.image = image;
        requestRender();
    }

    /** Shows the picture again through the filter, after the filter's settings have changed. */
    public void requestRender() {
        Bitmap shown = image == null || image.isRecycled() ? null : image;
        if (shown != null && filter != null) {
            shown = filter.apply(image);
        }
        setImageBitmap(shown);
        if (filtered != null && filtered != shown) {
            filtered.recycle();
        }
        filtered = shown != image ? shown : null;
    }

    /** Pauses the GL rendering; there is none here. */
    public void onPause() {
    }
}
