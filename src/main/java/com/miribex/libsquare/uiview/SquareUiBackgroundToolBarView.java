package com.miribex.libsquare.uiview;

/**
 * The snap editor's background colour bar. SnapPicMainActivity keeps a field of this type and
 * disposes it when it is set, but never opens the bar: there is nothing to free.
 */
public class SquareUiBackgroundToolBarView {
    public void dispose() {
    }
}
