package com.miribex.libsquare;

import android.view.KeyEvent;

/**
 * An open tool bar of LibSquareActivity that sees a key press before the activity does. Views
 * already have this method (View.onKeyDown), so a bar only has to name the interface.
 */
public interface KeyDownHandler {
    /** Returns true when the bar used the key, so the activity leaves it alone. */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
