/* Stand-in for the outside photo library org.aurona (not available): a colour picker for a picture.
 * While active it takes the touches on its TouchPointView, reads the pixel of the bitmap under the
 * finger (the bitmap is stretched over the view), shows it there and reports it. */
package org.aurona.lib.widget.straw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.aurona.lib.widget.color.OnColorChangedListener;
import org.aurona.lib.widget.pointer.TouchPointView;

public class ColorStraw {

    /** Told when picking starts (true) and stops (false), so the views below can ignore touches. */
    public interface OnLockTouchListener {
        void onLockTouch(Boolean lockTouch);
    }

    private final TouchPointView pointView;
    private OnLockTouchListener lockListener;
    private OnColorChangedListener colorListener;
    private Bitmap bitmap;

    public ColorStraw(Context context, TouchPointView pointView) {
        this.pointView = pointView;
    }

    public void setListeners(OnLockTouchListener lockListener, OnColorChangedListener colorListener) {
        this.lockListener = lockListener;
        this.colorListener = colorListener;
    }

    /** The picture whose colours are read. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setActive(Boolean active) {
        pointView.setOnTouchListener(active ? this::pickColor : null);
        if (!active) {
            pointView.hidePoint();
        }
        if (lockListener != null) {
            lockListener.onLockTouch(active);
        }
    }

    private boolean pickColor(View view, MotionEvent event) {
        if (bitmap == null || bitmap.isRecycled() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int x = (int) (event.getX() * bitmap.getWidth() / view.getWidth());
        int y = (int) (event.getY() * bitmap.getHeight() / view.getHeight());
        int color = bitmap.getPixel(Math.max(0, Math.min(bitmap.getWidth() - 1, x)),
                Math.max(0, Math.min(bitmap.getHeight() - 1, y)));
        pointView.showPoint(event.getX(), event.getY(), color);
        if (colorListener != null) {
            colorListener.onColorChanged(color, event.getActionMasked() == MotionEvent.ACTION_UP);
        }
        return true;
    }
}
