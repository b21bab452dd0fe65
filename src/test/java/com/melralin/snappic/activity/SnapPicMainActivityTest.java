/*
 * Robolectric tests of SnapPicMainActivity. Every test but the last starts the editor on the red
 * and blue photo through startWithPhoto and waits until the view reports its blurred background.
 * The tests drive the activity by clicks, touches and key events, then check the views or the JPEG
 * the save hands to ShareActivity: the square toggle, the caption bar and its drag, the back key,
 * the filters, the stickers, and a start without a photo.
 */
package com.melralin.snappic.activity;

import static com.miribex.stylesquaremirror.TestPhotos.draw;
import static com.miribex.stylesquaremirror.TestPhotos.findView;
import static com.miribex.stylesquaremirror.TestPhotos.redBluePhoto;
import static com.miribex.stylesquaremirror.TestPhotos.savedJpeg;
import static com.miribex.stylesquaremirror.TestPhotos.tapCentre;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static com.miribex.stylesquaremirror.TestPhotos.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.snappic.snap.BestDragSnapView;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.stylesquaremirror.activity.ShareActivity;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;

import org.aurona.lib.resource.widget.WBHorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * xhdpi draws 2 pixels per dp, so the screen is 720 by 1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SnapPicMainActivityTest {

    /** Starts the editor on the red and blue photo. */
    private static SnapPicMainActivity startWithPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapPicMainActivity.class);
        // The photo's Uri goes in as the intent data, the input the last test leaves out.
        intent.setData(redBluePhoto());
        SnapPicMainActivity activity = Robolectric.buildActivity(SnapPicMainActivity.class, intent).setup().get();
        // Tests touch the view only once it reports its blurred background.
        waitFor(() -> picView(activity).getIsBlurBackground());
        return activity;
    }

    private static SnapPicView picView(SnapPicMainActivity activity) {
        return activity.findViewById(R.id.squareMainView);
    }

    /**
     * The event has x 10 and the given y, with equal down and event times, and is dispatched
     * straight to the view rather than through the window.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void photoIsShownSquareOverItsBlurAndTheSquareButtonToggles() throws Exception {
        SnapPicMainActivity activity = startWithPhoto();
        SnapPicView picView = picView(activity);
        // In square mode the picture view is as wide as it is tall.
        assertEquals(picView.getLayoutParams().width, picView.getLayoutParams().height);

        // the band above the 3:2 photo shows the blurred photo (red at the left), not white
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = draw(picView);
        // Pixel (5, 5) lies in the band above the photo, near the left edge; the hex colour is the
        // failure message.
        int band = shown.getPixel(5, 5);
        assertTrue(Integer.toHexString(band), Color.red(band) > 150 && Color.green(band) < 100);

        activity.findViewById(R.id.squarebt).performClick();
        // One tap gives the photo's own 3:2 shape, width over height 1.5 within 0.02; the second
        // tap makes it square again.
        assertEquals(1.5f, picView.getLayoutParams().width / (float) picView.getLayoutParams().height, 0.02f);
        activity.findViewById(R.id.squarebt).performClick();
        assertEquals(picView.getLayoutParams().width, picView.getLayoutParams().height);
    }

    @Test
    public void captionIsSavedAtTheBarsPlaceAndShareOpens() throws Exception {
        SnapPicMainActivity activity = startWithPhoto();

        // the snap button opens the caption input; Done puts the text on the bar
        activity.findViewById(R.id.snapbt).performClick();
        EditText edit = activity.findViewById(R.id.edit_tag_text);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("HELLO");
        // Stands in for the keyboard's Done key, which closes the input and hides the EditText.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.INVISIBLE, edit.getVisibility());
        BestDragSnapView snaps = activity.findViewById(R.id.drag_snap_view);
        // The caption bar is the drag view's first child.
        TextView bar = (TextView) snaps.getChildAt(0);
        // Lets the posted update set the bar's text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HELLO", bar.getText().toString());
        // The bar's top before the drag.
        float centred = bar.getY();

        // the finger drags the bar 100 px up
        touch(bar, MotionEvent.ACTION_DOWN, 200);
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        touch(bar, MotionEvent.ACTION_UP, 100);
        assertEquals(centred - 100, bar.getY(), 0.5f);

        activity.findViewById(R.id.ly_done).performClick();
        // The click saves the picture and starts the next activity, whose intent is returned.
        Intent share = waitForStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        Bitmap picture = savedJpeg(share);
        assertEquals(picture.getWidth(), picture.getHeight());

        // the bar's row is darkened, with the white caption in it; its old row is the plain photo
        float scale = picture.getWidth() / (float) picView(activity).getWidth();
        int barRow = Math.round((bar.getY() + bar.getHeight() / 2f) * scale);
        int oldRow = Math.round((centred + bar.getHeight() / 2f) * scale);
        // The column 3 view pixels in from the left edge, in the photo's red half.
        int edge = Math.round(3 * scale);
        int darkened = picture.getPixel(edge, barRow);
        // Red between 60 and 170: darker than the plain red half, which the next line needs above
        // 220, yet not black.
        assertTrue(Integer.toHexString(darkened), Color.red(darkened) > 60 && Color.red(darkened) < 170);
        assertTrue(Color.red(picture.getPixel(edge, oldRow)) > 220);
        boolean white = false;
        // Any near-white pixel on the bar's row counts as the caption text.
        for (int x = 0; x < picture.getWidth(); x++) {
            int pixel = picture.getPixel(x, barRow);
            white |= Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200;
        }
        assertTrue(white);
    }

    @Test
    public void backClosesTheCaptionToolAndStaysOnTheScreen() throws Exception {
        SnapPicMainActivity activity = startWithPhoto();
        activity.findViewById(R.id.snapbt).performClick();
        // While the caption tool is open, the Done button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_done).getVisibility());

        // Back closes the tool, bringing the Done button back, and does not finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_done).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Cell i of the open bar's list (a WBHorizontalListView) under the bar's layout. */
    private static View cell(SnapPicMainActivity activity, int barLayout, int i) {
        // The list under barLayout; its first child holds the cells, and cell i is that child's
        // child i.
        View list = findView(activity.findViewById(barLayout), v -> v instanceof WBHorizontalListView);
        return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(i);
    }

    /** Saves the picture and returns the colour of the saved JPEG inside the photo's red half. */
    private static int savedRed(SnapPicMainActivity activity) throws Exception {
        // Each call saves anew and reads the JPEG from the latest started intent.
        activity.findViewById(R.id.ly_done).performClick();
        Bitmap picture = savedJpeg(waitForStarted(activity));
        // Point (w / 4, h / 2) lies in the left, red half: (250, 500) for a 1000 px picture.
        return picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2);
    }

    @Test
    public void eachFilterGivesItsOwnPictureAndOriginalTheShownPhoto() throws Exception {
        SnapPicMainActivity activity = startWithPhoto();
        activity.findViewById(R.id.filterbt).performClick();
        // Cell 1 gives a grey picture: red and green within 20 of each other.
        tapCentre(activity, cell(activity, R.id.layout_sub_toolbar, 1));
        int grey = savedRed(activity);
        assertTrue(Integer.toHexString(grey), Math.abs(Color.red(grey) - Color.green(grey)) < 20);

        // Cell 4 differs from cell 1's grey by more than 30 and from plain red by more than 10.
        tapCentre(activity, cell(activity, R.id.layout_sub_toolbar, 4));
        int cool = savedRed(activity);
        assertFalse(Integer.toHexString(cool), TestPhotos.near(cool, grey, 30));
        assertFalse(TestPhotos.near(cool, Color.RED, 10));

        // Cell 0 brings back the unfiltered photo, near plain red.
        tapCentre(activity, cell(activity, R.id.layout_sub_toolbar, 0));
        assertTrue(TestPhotos.near(savedRed(activity), Color.RED, 30));
    }

    @Test
    public void aTapOnAStickerCellsCentreAddsIt() throws Exception {
        SnapPicMainActivity activity = startWithPhoto();
        activity.findViewById(R.id.stickerbt).performClick();
        // Lets the sticker bar finish loading and laying out before its cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        View first = cell(activity, R.id.highbarlayout, 0);
        // the cell's picture shows whole, above the bottom bar
        View icon = ((ViewGroup) first).getChildAt(0);
        // The first cell's picture ends at or above the top of the bottom bar, so no part of it is
        // hidden.
        assertTrue(TestPhotos.windowRect(icon).bottom <= TestPhotos.windowRect(activity.findViewById(R.id.snap_bottom_bar)).top);

        tapCentre(activity, first);
        ISInstaTextView text = activity.findViewById(R.id.instaTextView);
        // Passes once the text view reports exactly one sticker.
        waitFor(() -> ((ISShowTextStickerView) text.getShowTextView()).getStickerCount() == 1);
    }

    @Test
    public void withoutAPictureItToastsAndCloses() {
        // No photo Uri is set on the intent, so the activity has no picture to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapPicMainActivity.class);
        SnapPicMainActivity activity = Robolectric.buildActivity(SnapPicMainActivity.class, intent).setup().get();
        // Without a picture the activity shows the "data wrong" toast and finishes.
        assertEquals("data wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
