/*
 * Checks CropActivity's exchange through BitmapIoCache under the key "SWAP_CROP_FILE". A test puts
 * a picture there, picks the square crop and then either confirms or goes back. Confirming must
 * finish with RESULT_OK and a 400x400 red crop written back under the same key. Going back must
 * finish with RESULT_CANCELED and leave the 600-wide picture in place.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.io.BitmapIoCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void cropsToSquareAndHandsTheCropBack() throws InterruptedException {
        // 600x400: blue sides, the middle 400x400 red.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red band runs from x 100 to 500, centred in the 600 width, so a centred square of
        // side 400 (the short side) covers only red.
        canvas.drawRect(100, 0, 500, 400, red);
        BitmapIoCache.putBitmap("SWAP_CROP_FILE", picture);

        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        activity.findViewById(R.id.bottom_square_crop).performClick();
        activity.findViewById(R.id.vOK).performClick();
        // The crop is written to the cache on a background thread; the result follows on the main thread.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = BitmapIoCache.getBitmap("SWAP_CROP_FILE");
        // 400 is the smaller of 600 and 400, the side of the square.
        assertEquals(400, crop.getWidth());
        assertEquals(400, crop.getHeight());
        // Both corners being red shows that neither blue strip got into the crop.
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.RED, crop.getPixel(399, 399));
    }

    @Test
    public void backLeavesThePictureUncropped() {
        BitmapIoCache.putBitmap("SWAP_CROP_FILE", Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));

        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        activity.findViewById(R.id.bottom_square_crop).performClick();
        activity.findViewById(R.id.vBack).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A width of 600 shows the cancelled crop left the cache entry unchanged.
        assertEquals(600, BitmapIoCache.getBitmap("SWAP_CROP_FILE").getWidth());
    }
}
