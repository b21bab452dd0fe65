package com.miribex.libsquare.uiview;

/**
 * The snap editor's picture-move bar. SnapPicMainActivity keeps a field of this type but never
 * opens the bar, so the type is all it needs.
 */
public class SquareUiEditorToolBarView {
}
