/*
 * Narrows ViewStickerBar's three-callback listener to a two-callback one. The constructor hides
 * the store button, and setOnStickerChooseListener wraps the caller's listener so that a chosen
 * sticker and close are passed on while store clicks are dropped.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.util.AttributeSet;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;

import org.aurona.lib.resource.WBRes;

/** The sticker picker of LibSquareActivity: the app's sticker bar, without the store button. */
public class LibStickerBarView extends ViewStickerBar {

    public interface OnStickerChooseListener {
        void onStickerClose();

        void onStickerChoose(WBRes res);
    }

    public LibStickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Relies on super() having built a view with the id sticker_store; if it has not,
        // findViewById returns null and this line throws.
        findViewById(R.id.sticker_store).setVisibility(GONE);
    }

    /**
     * The listener must not be null: each callback calls it without a check.
     */
    public void setOnStickerChooseListener(final OnStickerChooseListener listener) {
        setStickerOnClickListener(new StickerBarListener() {
            @Override
            public void onStickerSelected(WBRes res, String name) {
                // The sticker's name is dropped; only the resource reaches the caller.
                listener.onStickerChoose(res);
            }

            @Override
            public void onClose() {
                listener.onStickerClose();
            }

            @Override
            public void onStickerStoreClick() {
                // The store button is hidden.
            }
        });
    }
}
