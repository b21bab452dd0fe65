package com.miribex.libsquare.uiview;

/**
 * The snap editor's background bar. SnapPicMainActivity keeps a field of this type and disposes
 * it when it is set, but never opens the bar: there is nothing to free.
 */
public class SquareUiBgToolBarView {
    public void dispose() {
    }
}
