/* Stand-in for the outside photo library org.aurona (not available): the online sticker store.
   It finishes with result code 256, on which the editors open their sticker bar again. */
package org.aurona.lib.onlinestore.activity;

public class OnlineStickerStoreActivity extends StoreUnavailableActivity {

    public OnlineStickerStoreActivity() {
        super("Sticker store", 256);
    }
}
