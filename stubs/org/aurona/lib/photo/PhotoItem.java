/* Stand-in for the outside photo library org.aurona (not available): one image of the device as
 * MediaStore lists it (its file path and content Uri), or the "take a photo" tile of a grid. */
package org.aurona.lib.photo;

import android.net.Uri;

import java.io.File;

public class PhotoItem {

    private String path;
    private Uri uri;
    private boolean cameraItem;

    /** An empty item, as the camera tile of a grid. */
    public PhotoItem() {
    }

    PhotoItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /** The image file's path, or null for the camera tile. */
    public String getPath() {
        return path;
    }

    /** The image's content:// Uri in MediaStore, or null for the camera tile. */
    public Uri getUri() {
        return uri;
    }

    /** A file:// Uri of the path when there is one, else the content Uri; null for the camera tile. */
    public Uri getFileOrContentUri() {
        return path != null ? Uri.fromFile(new File(path)) : uri;
    }

    public boolean isCameraItem() {
        return cameraItem;
    }

    public void setCameraItem(boolean cameraItem) {
        this.cameraItem = cameraItem;
    }
}
