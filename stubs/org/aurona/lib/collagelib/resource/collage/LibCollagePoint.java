/* Stand-in for the outside photo library org.aurona (not available): one corner of a collage cell outline, in template units (a 3060 x 3060 square). */
package org.aurona.lib.collagelib.resource.collage;

import android.graphics.Point;

public class LibCollagePoint {

    private Point point = new Point();

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /** 1 marks a corner the template author locked; the outline math treats every corner alike, so it is not kept. */
    public void setLockState(int lockState) {
    }
}
