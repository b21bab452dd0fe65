/* Stand-in for the outside photo library org.aurona (not available): told when the user drags or pinches the image of a SuperImageView,
 * so the host can apply the move to several views at once. */
package org.aurona.lib.view.superimage;

import android.graphics.PointF;
import android.view.View;

public interface TransformedListener {

    void onRotate(float degrees);

    /** dx, dy in pixels of the touched view. */
    void onMove(float dx, float dy);

    /** scale: factor since the last report; midPointToView: pinch centre relative to the top-left of view v. */
    void onScale(float scale, PointF midPointToView, View v);
}
