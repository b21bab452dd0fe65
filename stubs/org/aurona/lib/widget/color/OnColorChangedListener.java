/* Stand-in for the outside photo library org.aurona (not available): told of each colour a ColorStraw
 * reads; simpleColor is true for the last one of a touch (finger lifted). */
package org.aurona.lib.widget.color;

public interface OnColorChangedListener {
    void onColorChanged(int color, boolean simpleColor);
}
