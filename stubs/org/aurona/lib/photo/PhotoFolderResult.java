/* Stand-in for the outside photo library org.aurona (not available): the result of a photo scan,
 * the device's images grouped by the folder they lie in. */
package org.aurona.lib.photo;

import java.util.List;

public class PhotoFolderResult {

    private final List<List<PhotoItem>> folderPhotos;

    PhotoFolderResult(List<List<PhotoItem>> folderPhotos) {
        this.folderPhotos = folderPhotos;
    }

    /** One list per folder, newest photo first; folders in the order of their newest photo. */
    public List<List<PhotoItem>> getFolderPhotos() {
        return folderPhotos;
    }
}
