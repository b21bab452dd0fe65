/*
 * Robolectric tests for the share screen. One test writes a solid red 400×300 JPEG into app
 * storage, starts ShareActivity with that picture's uri string under the "uri" extra, checks the
 * preview thumbnail, and checks that the more button hands the same uri to a send intent wrapped
 * in a chooser. The other test starts it with no extra and expects it to finish.
 */
package com.miribex.stylesquaremirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void previewsThePictureAndMoreSharesItThroughTheChooser() throws IOException {
        // 400 pixels wide, so a thumbnail narrower than that proves a scaled copy was shown rather
        // than the full picture.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Uri uri = TestPhotos.write(picture, new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.jpg"),
                Bitmap.CompressFormat.JPEG);
        // The editors open the share screen with the saved picture's uri as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("uri", uri.toString());
        // setup() runs create, start and resume, so the preview is already filled when it is
        // looked up.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        ImageView preview = (ImageView) activity.findViewById(R.id.share_top_preview);
        Bitmap thumbnail = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // A small copy of the picture (JPEG keeps the red only nearly exact).
        assertTrue(thumbnail.getWidth() < 400);
        // The centre pixel is sampled; the bounds 200 and 50 allow JPEG to drift from pure red.
        int centre = thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 50 && Color.blue(centre) < 50);

        activity.findViewById(R.id.share_more).performClick();
        // getNextStartedActivity returns the intent the click started, which is the chooser; the
        // real send intent travels inside it under EXTRA_INTENT.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Compared as a Uri object, so the stream must be the same uri that came in as a string.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void finishesWithoutAPicture() {
        // Without an intent carrying "uri", the activity must call finish while it is being set
        // up.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
