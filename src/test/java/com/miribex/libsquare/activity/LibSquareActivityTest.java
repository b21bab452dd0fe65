package com.miribex.libsquare.activity;

import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static com.miribex.stylesquaremirror.TestPhotos.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miribex.libsquare.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.libsquare.SquareConfigManager;
import com.miribex.stylesquaremirror.view.square.SquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibSquareActivityTest {

    /** A caller's screen, as the library means it to be used: it keeps the square it is handed. */
    public static class SharingSquareActivity extends LibSquareActivity {
        Bitmap shared;
        int backRequests;

        @Override
        public void onBackRequested() {
            backRequests++;
        }

        @Override
        public void onResultBitmap(Bitmap resultBitmap) {
            shared = resultBitmap;
        }
    }

    /** Starts the editor the way a caller does, on a 600x400 photo of 4-pixel red and blue stripes. */
    private SharingSquareActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        for (int x = 0; x < 600; x += 8) {
            canvas.drawRect(x, 0, x + 4, 400, red);
        }
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = write(photo, new File(app.getFilesDir(), "photo.png"), Bitmap.CompressFormat.PNG);
        Intent intent = new Intent(app, SharingSquareActivity.class);
        intent.putExtra("SelectPicturePath", uri);
        SharingSquareActivity activity = Robolectric.buildActivity(SharingSquareActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) activity.findViewById(R.id.img_pic)).getDrawable() != null);
        return activity;
    }

    /** The square as it would be saved, 200 pixels wide. */
    private static Bitmap square(LibSquareActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((SquareView) activity.findViewById(R.id.size)).renderBitmap(200);
    }

    /** The middle of a 200-pixel square, where the fitted photo lies. */
    private static Bitmap photoBand(Bitmap square) {
        return Bitmap.createBitmap(square, 0, 50, 200, 100);
    }

    private static void tapTab(LibSquareActivity activity, int code) {
        activity.findViewById(R.id.libsquare_bottom_bar).findViewWithTag(code).performClick();
    }

    /** Where the view lies in the window, once the screen is laid out. */
    private static Rect place(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        return TestPhotos.windowRect(view);
    }

    /** A finger put down and lifted at x, halfway down the view. */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsThePhotoInASquareAndSharesTheSquareAtTheSaveSize() throws Exception {
        SharingSquareActivity activity = open();
        View squareView = activity.findViewById(R.id.size);
        assertTrue(squareView.getWidth() > 0);
        assertEquals(squareView.getWidth(), squareView.getHeight());
        Bitmap square = square(activity);
        // The 3:2 photo is fitted across the square; the white background shows above it.
        assertEquals(Color.WHITE, square.getPixel(100, 5));
        assertNotEquals(Color.WHITE, square.getPixel(100, 100));

        activity.findViewById(R.id.top_bar_share).performClick();

        int size = SquareConfigManager.getInstance().getConfig().getSaveSize();
        assertNotNull(activity.shared);
        assertEquals(size, activity.shared.getWidth());
        assertEquals(size, activity.shared.getHeight());
        assertEquals(Color.WHITE, activity.shared.getPixel(size / 2, 10));
        assertNotEquals(Color.WHITE, activity.shared.getPixel(size / 2, size / 2));
    }

    @Test
    public void aPickedColourAndABlurEachChangeTheSquare() throws Exception {
        SharingSquareActivity activity = open();

        // Colour: the picker tab, then a touch on the photo makes its colour the background.
        tapTab(activity, 8);
        View picker = activity.findViewById(R.id.img_pointer);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() / 2f, 0);
        picker.dispatchTouchEvent(up);
        Bitmap coloured = square(activity);
        int picked = coloured.getPixel(100, 5);
        assertTrue(picked == Color.RED || picked == Color.BLUE);

        // Blur: the tools tab, then its blur item puts the blurred photo behind it.
        tapTab(activity, 19);
        activity.findViewById(R.id.item_blur).performClick();
        int corner = square(activity).getPixel(100, 5);
        assertTrue(Color.red(corner) > 0 && Color.blue(corner) > 0);
    }

    @Test
    public void theToolsFilterAndFrameBarsEachSitBetweenTheSquareAndTheTabs() throws Exception {
        SharingSquareActivity activity = open();
        Rect square = place(activity.findViewById(R.id.size));
        Rect tabs = place(activity.findViewById(R.id.libsquare_bottom_bar));
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int tab : new int[] {19, 4, 17}) {
            tapTab(activity, tab);
            // The frame bar's view spans a mask over the screen; its strip is what shows.
            View shown = tab == 17 ? activity.findViewById(R.id.bg_function_area) : toolbar.getChildAt(0);
            Rect bar = place(shown);
            assertTrue(bar.height() > 0);
            assertTrue(bar.top >= square.bottom);
            assertEquals(tabs.top, bar.bottom);
        }
    }

    @Test
    public void aTapOnTheSquareWhileTheFrameBarIsOpenHidesTheBarAndLeavesTheSquare() throws Exception {
        SharingSquareActivity activity = open();
        tapTab(activity, 17);
        ViewGroup frames = activity.findViewById(R.id.horizontalListView22);
        Bitmap plain = square(activity);
        // The first real frame (border01) is drawn onto the photo.
        TestPhotos.tapCentre(activity, ((ViewGroup) frames.getChildAt(0)).getChildAt(1));
        waitFor(() -> !photoBand(square(activity)).sameAs(photoBand(plain)));
        Bitmap framed = square(activity);

        TestPhotos.tapCentre(activity, activity.findViewById(R.id.size));

        View bar = ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        assertFalse(bar.isShown());
        assertTrue(square(activity).sameAs(framed));
    }

    @Test
    public void backAfterATabClosedItsBarGoesBack() throws Exception {
        SharingSquareActivity activity = open();
        tapTab(activity, 19);
        tapTab(activity, 19);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, activity.backRequests);
    }

    @Test
    public void theBlurSliderShowsAboveTheToolsAndATouchOnItChangesTheBlur() throws Exception {
        SharingSquareActivity activity = open();
        tapTab(activity, 19);
        activity.findViewById(R.id.item_blur).performClick();
        Bitmap blurred = square(activity);

        View slider = ((ViewGroup) activity.findViewById(R.id.seekbarlayout)).getChildAt(0);
        Rect sliderPlace = place(slider);
        assertTrue(sliderPlace.height() > 0);
        assertTrue(sliderPlace.top >= place(activity.findViewById(R.id.size)).bottom);
        assertTrue(sliderPlace.bottom <= place(activity.findViewById(R.id.toolbar)).top);

        // At the slider's left end the background is the photo without blur.
        touch(slider, 0);
        assertFalse(square(activity).sameAs(blurred));
    }

    @Test
    public void theFitItemMakesThePhotoFillTheSquareAndTakesItBack() throws Exception {
        SharingSquareActivity activity = open();
        tapTab(activity, 19);
        View fit = activity.findViewById(R.id.item_fit);

        fit.performClick();
        // The 3:2 photo now covers the white band above it, and the item shows it is on.
        assertNotEquals(Color.WHITE, square(activity).getPixel(100, 5));
        assertTrue(fit.isSelected());

        fit.performClick();
        assertEquals(Color.WHITE, square(activity).getPixel(100, 5));
        assertFalse(fit.isSelected());
    }

    @Test
    public void theMosaicItemChangesThePixels() throws Exception {
        SharingSquareActivity activity = open();
        Bitmap before = square(activity);

        tapTab(activity, 19);
        activity.findViewById(R.id.item_mosaic).performClick();

        // The background becomes a mosaic of the photo, and the photo itself is drawn in cells.
        waitFor(() -> square(activity).getPixel(100, 5) != Color.WHITE);
        Bitmap mosaic = photoBand(square(activity));
        assertFalse(mosaic.sameAs(photoBand(before)));

        // feathering softens the picture's edges; turning it off again leaves the mosaic as it was
        SquareView squareView = activity.findViewById(R.id.size);
        squareView.setFeatherBitmap(true);
        assertFalse(photoBand(square(activity)).sameAs(mosaic));
        squareView.setFeatherBitmap(false);
        assertTrue(photoBand(square(activity)).sameAs(mosaic));
    }

    @Test
    public void withoutAPictureItSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        LibSquareActivity activity = Robolectric.buildActivity(LibSquareActivity.class,
                new Intent(app, LibSquareActivity.class)).create().get();

        assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
