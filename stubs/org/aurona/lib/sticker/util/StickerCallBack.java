/* Stand-in for the outside sticker library org.aurona.lib.sticker (not available): what a
 * StickerCanvasView reports about the touches on its stickers. */
package org.aurona.lib.sticker.util;

import org.aurona.lib.sticker.core.BitmapSticker;

public interface StickerCallBack {

    /** A finger went down on this sticker; it is now the selected one. */
    default void onStickerSelected(BitmapSticker sticker) {
    }

    /** A finger went down outside every sticker. */
    default void onNoStickerSelected() {
    }

    /** The selected sticker was moved, scaled or turned. */
    default void onStickerChanged() {
    }

    /** The finger left the selected sticker. */
    default void onStickerReleased() {
    }

    /** The sticker was tapped (down and up without moving). */
    default void onStickerClicked(BitmapSticker sticker) {
    }

    /** The delete handle of the selected sticker was tapped; the canvas has already dropped it. */
    default void onStickerDeleted() {
    }
}
