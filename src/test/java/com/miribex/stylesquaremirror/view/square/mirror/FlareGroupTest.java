/*
 * Tests how a LineFlareGroup draws and pans. A helper draws one solid red flare on a black 400x400
 * bitmap with a chosen alpha percentage and horizontal offset, and pixel samples check where the
 * flare lands and how strongly. Another helper feeds synthetic touch events straight to the
 * group's onTouchEvent.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlareGroupTest {

    private static Bitmap drawRedFlare(int alphaPercent, float panX) {
        Bitmap flareImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        flareImage.eraseColor(Color.RED);
        Flare flare = new Flare(new RectF(100, 100, 300, 300), 0, 255);
        flare.setBitmap(flareImage);
        LineFlareGroup group = new LineFlareGroup();
        group.addFlare(flare);
        group.setSize(400, 400);
        group.setAlphaPercent(alphaPercent);
        // The offset shifts the drawing in view pixels: the flare's 50..150 span with an offset of
        // 200 lands at 250..350.
        group.offset.x = panX;
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.BLACK);
        group.draw(new Canvas(out));
        return out;
    }

    private static void finger(FlareGroup group, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        group.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSecondTwoFingerPanStartsFromItsOwnPoint() {
        LineFlareGroup group = new LineFlareGroup();
        group.setSize(400, 400);
        // Each pan moves 10 to the right. The second starts 200 further along, so any carry-over
        // from the first pan's point would show up as a jump of about 200.
        for (float start : new float[] {100, 300}) {
            finger(group, MotionEvent.ACTION_POINTER_DOWN, start, start);
            finger(group, MotionEvent.ACTION_MOVE, start, start);
            finger(group, MotionEvent.ACTION_MOVE, start + 10, start);
            finger(group, MotionEvent.ACTION_POINTER_UP, start + 10, start);
        }
        // Two 10-pixel pans add up to 20.
        assertEquals(20, group.offset.x, 0.01f);
        assertEquals(0, group.offset.y, 0.01f);
    }

    @Test
    public void flareIsPlacedByItsRectInTheEightHundredUnitSpace() {
        Bitmap out = drawRedFlare(100, 0);
        // rect 100..300 of 800 on a 400 view covers 50..150
        assertEquals(Color.RED, out.getPixel(100, 100));
        // The point 20,20 lies above and to the left of the flare's 50..150 square, and 200,200
        // lies past its far edge.
        assertEquals(Color.BLACK, out.getPixel(20, 20));
        assertEquals(Color.BLACK, out.getPixel(200, 200));
    }

    @Test
    public void alphaPercentFadesAndPanMovesTheFlare() {
        Bitmap out = drawRedFlare(50, 200);
        // The point 300 lies inside the shifted 250..350 span.
        int faded = out.getPixel(300, 100);
        assertEquals(0, Color.green(faded));
        // Red at 50 percent over black gives about 255 × 0.5 ≈ 128; the tolerance of 2 allows for
        // rounding.
        assertEquals(128, Color.red(faded), 2);
        // The flare's unshifted spot is now plain black.
        assertEquals(Color.BLACK, out.getPixel(100, 100));
    }
}
