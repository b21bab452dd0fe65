/* Stand-in for the outside text library org.aurona.instatextview (not available): the text layer.
 * It turns finished texts into stickers on the picture's StickerCanvasView, hears that canvas's
 * touches (a double tap on a text sticker opens it for editing again) and gives the stickers drawn
 * into one bitmap. It draws nothing itself and lets every touch through. */
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import org.aurona.lib.sticker.core.BitmapSticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.sticker.util.StickerCallBack;
import org.aurona.lib.text.TextDrawer;

import java.util.Map;
import java.util.WeakHashMap;

public class ShowTextStickerView extends View implements StickerCallBack {

    protected StickerCanvasView stickerCanvasView;
    /** The text sticker added last. */
    protected BitmapSticker textSticker;

    private InstaTextView instaTextView;
    /** The text of each text sticker; an entry goes when nothing else holds its sticker. */
    private final Map<BitmapSticker, TextDrawer> texts = new WeakHashMap<>();
    /** Area (canvas coordinates) where new texts are centred and whose width sizes them. */
    RectF textArea;
    private BitmapSticker lastClicked;
    private long lastClickTime;

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
        this.stickerCanvasView = stickerCanvasView;
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    /** Shows or hides the canvas the stickers are on. */
    public void setSurfaceVisibility(int visibility) {
        if (stickerCanvasView != null) {
            stickerCanvasView.setVisibility(visibility);
        }
    }

    public int getStickerCount() {
        return stickerCanvasView == null ? 0 : stickerCanvasView.getStickersCount();
    }

    /** Forgets the texts of the stickers. */
    public void release() {
        texts.clear();
    }

    public TextDrawer getTextDrawer(BitmapSticker sticker) {
        return texts.get(sticker);
    }

    /**
     * Draws the text as a sticker: a new one centred in the text area when sticker is null, else
     * the given text sticker gets the new text in place.
     */
    public void putText(BitmapSticker sticker, TextDrawer drawer) {
        if (stickerCanvasView == null) {
            return;
        }
        RectF area = textArea != null ? textArea
                : new RectF(0, 0, stickerCanvasView.getWidth(), stickerCanvasView.getHeight());
        float textSize = area.width() > 0 ? area.width() / 9
                : 32 * getResources().getDisplayMetrics().density;
        Bitmap bitmap = drawer.createBitmap(textSize);
        if (sticker == null) {
            sticker = new BitmapSticker(stickerCanvasView.getStickersCount());
            sticker.setBitmap(bitmap);
            Matrix move = new Matrix();
            move.setTranslate(area.centerX() - bitmap.getWidth() / 2f,
                    area.centerY() - bitmap.getHeight() / 2f);
            stickerCanvasView.addSticker(sticker, new Matrix(), move, new Matrix());
            textSticker = sticker;
        } else {
            Bitmap old = sticker.getBitmap();
            sticker.setBitmap(bitmap);
            if (old != null && old != bitmap) {
                old.recycle();
            }
        }
        texts.put(sticker, drawer);
        if (stickerCanvasView.getVisibility() != VISIBLE) {
            stickerCanvasView.setVisibility(VISIBLE);
        }
        stickerCanvasView.invalidate();
    }

    /** All stickers of the canvas drawn at its size, or null when there are none. */
    public Bitmap getResultBitmap() {
        return stickerCanvasView == null ? null : stickerCanvasView.getResultBitmap();
    }

    @Override
    public void onStickerClicked(BitmapSticker sticker) {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sticker == lastClicked
                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClicked = doubleClick ? null : sticker;
        lastClickTime = now;
        if (doubleClick && texts.containsKey(sticker) && instaTextView != null) {
            instaTextView.editTextSticker(sticker);
        }
    }
}
