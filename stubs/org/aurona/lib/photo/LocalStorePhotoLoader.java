/* Stand-in for the outside photo library org.aurona (not available): scans every image of the
 * device on the calling thread and hands the result to the listener before load returns. */
package org.aurona.lib.photo;

import android.content.Context;

public class LocalStorePhotoLoader {

    private final Context context;
    private final PhotoScanConfig config;
    private OnPhotoScanListener listener;

    public LocalStorePhotoLoader(Context context, PhotoScanConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnPhotoScanListener(OnPhotoScanListener listener) {
        this.listener = listener;
    }

    public void load() {
        PhotoFolderResult result = config.scanAll(context);
        if (listener != null) {
            listener.onPhotoScanned(result);
        }
    }
}
