/*
 * Checks that FramesViewProcess stretches its frame bitmap over viewWidth by viewHeight, and only
 * that area, each time it draws.
 */
package com.miribex.lib.frames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesViewProcessTest {

    @Test
    public void frameIsStretchedOverTheViewOnEveryDraw() {
        FramesViewProcess view = new FramesViewProcess(RuntimeEnvironment.getApplication());
        view.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.bitmap.eraseColor(Color.GREEN);
        view.viewWidth = 100;
        view.viewHeight = 50;
        // Drawing twice, each time onto a new canvas, checks that the second draw gives the same
        // result as the first.
        for (int draw = 0; draw < 2; draw++) {
            Bitmap out = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(out));
            // The 10x10 green frame is scaled to 100x50, so (99, 49) is the last pixel it covers.
            // The point (110, 55) lies outside that area on the 120x60 canvas and must stay 0,
            // fully transparent.
            assertEquals(Color.GREEN, out.getPixel(99, 49));
            assertEquals(0, out.getPixel(110, 55));
        }
    }
}
