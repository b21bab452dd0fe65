/* Stand-in for the outside photo library org.aurona (not available): a collage cell as the template lists build it (outline corners,
 * inner and outer spacing in template units, optional mask image from the assets). */
package org.aurona.lib.collagelib.resource.collage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibCollageInfo extends CollageItem {

    public LibCollageInfo() {
        this(new ArrayList<LibCollagePoint>(), 0, 0, 0);
    }

    /** The last number is the template kind the lists pass along; the outline does not depend on it. */
    public LibCollageInfo(List<LibCollagePoint> points, int innerWidth, int outerWidth, int kind) {
        super(points, innerWidth, outerWidth, null);
    }

    /** A cell shaped by a mask image (asset path); the context is the one the lists hold, the mask is read when it is needed. */
    public LibCollageInfo(List<LibCollagePoint> points, int innerWidth, int outerWidth, int kind, String maskAssetPath, Context context) {
        super(points, innerWidth, outerWidth, maskAssetPath);
    }
}
