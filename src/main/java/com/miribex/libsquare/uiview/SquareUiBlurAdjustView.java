package com.miribex.libsquare.uiview;

/**
 * The snap editor's blur slider. SnapPicMainActivity keeps a field of this type but never opens
 * it, so the type is all it needs.
 */
public class SquareUiBlurAdjustView {
}
