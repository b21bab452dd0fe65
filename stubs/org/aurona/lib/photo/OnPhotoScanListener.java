/* Stand-in for the outside photo library org.aurona (not available): hears the result of a photo
 * scan. */
package org.aurona.lib.photo;

public interface OnPhotoScanListener {

    /** folders is null when MediaStore could not be read. */
    void onPhotoScanned(PhotoFolderResult folders);
}
