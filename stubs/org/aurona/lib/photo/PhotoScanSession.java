/* Stand-in for the outside photo library org.aurona (not available): brackets a photo picker's
 * life. start readies the thumbnail loader; stop drops its pending loads and its cache. */
package org.aurona.lib.photo;

import org.aurona.lib.thumb.ThumbnailLoader;

public final class PhotoScanSession {

    private PhotoScanSession() {
    }

    public static void start() {
        ThumbnailLoader.getInstance().start();
    }

    public static void stop() {
        ThumbnailLoader.getInstance().stop();
    }
}
