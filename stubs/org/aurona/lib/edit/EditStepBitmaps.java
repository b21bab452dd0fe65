/* Stand-in for the outside photo library org.aurona (not available): the hand-over slots between
   an editor and an edit step: the editor puts the picture in input before the step opens, and
   the step puts its result in output (null when it made none). */
package org.aurona.lib.edit;

import android.graphics.Bitmap;

public final class EditStepBitmaps {

    /** The picture the step edits; it belongs to the editor. */
    public static Bitmap input;

    /** The step's result, a new bitmap; null when the step made none. */
    public static Bitmap output;

    private EditStepBitmaps() {
    }
}
