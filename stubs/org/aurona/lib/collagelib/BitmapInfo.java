/* Stand-in for the outside photo library org.aurona (not available): what has been done to one collage photo (rotation in degrees, mirror flag), so it can be redone when the photo is reloaded. */
package org.aurona.lib.collagelib;

import android.net.Uri;

public class BitmapInfo {

    private boolean flipped;
    private int rotation;

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void flip() {
        flipped = !flipped;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Adds degrees and keeps the result in 0..359. */
    public void addRotation(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
    }

    /** The source Uri is kept by the cell (LibMaskImageViewTouch.getUri), not here. */
    public void setUri(Uri uri) {
    }
}
