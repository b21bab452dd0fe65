/*
 * Renders the first numbered border for a 400x300 picture and checks the frame bitmap it yields.
 * The frame should follow the picture's 4:3 shape, be opaque along all four edges and be fully
 * transparent in the middle where the picture shows through.
 */
package com.miribex.lib.border;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.miribex.stylesquaremirror.manager.resource.BorderResList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BorderRendererTest {

    @Test
    public void ninePieceBorderFramesAllFourSides() {
        Context context = RuntimeEnvironment.getApplication();
        TBorderRes res = new BorderResList(context).createNumberedBorder(1);
        BorderPatch patch = BorderRenderer.createPatch(context, 400, 300, res);
        Bitmap frame = patch.getBitmap();
        int w = frame.getWidth();
        int h = frame.getHeight();
        // the patch keeps the picture's shape (plus insets)
        assertEquals(400f / 300f, w / (float) h, 0.1f);
        // Each probe is one pixel in from an edge, at that edge's midpoint, in the order top (w/2,
        // 1), bottom (w/2, h-2), left (1, h/2) and right (w-2, h/2).
        int[][] edges = {{w / 2, 1}, {w / 2, h - 2}, {1, h / 2}, {w - 2, h / 2}};
        for (int[] p : edges) {
            assertNotEquals("edge at " + p[0] + "," + p[1], 0, Color.alpha(frame.getPixel(p[0], p[1])));
        }
        // The centre must have zero alpha, so the border covers only the rim and not the picture.
        assertEquals(0, Color.alpha(frame.getPixel(w / 2, h / 2)));
    }
}
