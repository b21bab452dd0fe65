/* Stand-in for the outside photo library org.aurona (not available): the flips applied to one free-collage photo and its source Uri. */
package org.aurona.lib.collagelib;

import android.net.Uri;

public class ImageInfo {

    private boolean flipHorizontal;
    private int flipDegree;
    private Uri uri;

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public int getFlipDegree() {
        return flipDegree;
    }

    public void setFlipDegree(int flipDegree) {
        this.flipDegree = flipDegree;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
