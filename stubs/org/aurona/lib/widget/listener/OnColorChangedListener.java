/* Stand-in for the outside photo library org.aurona (not available): told of each colour picked in a
 * colour picker (ColorPickerDialogView). */
package org.aurona.lib.widget.listener;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
