/*
 * Robolectric tests for the square editor SquareActivityNew, driven through its views as a user
 * would and judged by pixels. Each test opens the editor with the red-and-blue 3:2 photo from
 * TestPhotos, waits for imageLoaded, then taps bottom items, list cells and step buttons, running
 * the main looper after each tap so posted work finishes. Results are read from
 * activity.originalBitmap, which an accepted step replaces, or from bitmaps drawn by screen().
 * Colours are matched with near() at tolerance 30. The last test covers SquareActivity receiving a
 * send intent with no stream.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.redBluePhoto;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;

import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilterGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityNewTest {

    private Application app;

    /**
     * Runs before every test: keeps the application for building intents and grants storage
     * through TestPhotos before any activity starts.
     */
    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        TestPhotos.grantStorage();
    }

    /** Starts the editor as the photo selector's mode 2 does, with the red and blue photo. */
    private SquareActivityNew open() throws Exception {
        Intent intent = new Intent(app, SquareActivityNew.class);
        intent.putExtra("PicturePath", redBluePhoto());
        SquareActivityNew activity = Robolectric.buildActivity(SquareActivityNew.class, intent).setup().get();
        // setup() returns before the photo is ready; waitFor polls the activity's imageLoaded flag
        // until it is set.
        waitFor(() -> activity.imageLoaded);
        return activity;
    }

    /** What the view shows. A new background fades in, so it draws, lets the fade run, and draws again. */
    private static Bitmap screen(View view) {
        TestPhotos.draw(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return TestPhotos.draw(view);
    }

    private static Bitmap square(SquareActivityNew activity) {
        return screen(activity.findViewById(R.id.square_view));
    }

    /** Taps cell i of a list of resources (a WBHorizontalListView). */
    private static void tapCell(View list, int i) {
        // The list's first child is the row that holds the cells, so cell i is that row's i-th
        // child; idling the looper lets the work posted by the click run.
        ViewGroup cells = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        cells.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(SquareActivityNew activity, int id) {
        activity.findViewById(id).performClick();
        // Gives 300 ms of main-looper time so delayed work and short transitions started by the
        // click complete before the next view lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static boolean near(int colour, int expected) {
        // Every colour check in this class goes through TestPhotos.near with tolerance 30.
        return TestPhotos.near(colour, expected, 30);
    }

    @Test
    public void photoShowsCentredOnWhiteSquare() throws Exception {
        SquareActivityNew activity = open();
        Bitmap shot = square(activity);
        int w = shot.getWidth();
        int h = shot.getHeight();
        assertEquals(w, h);
        // The 3:2 photo fills the width; white bands stay above and below it.
        assertTrue(near(shot.getPixel(w / 4, h / 2), Color.RED));
        assertTrue(near(shot.getPixel(3 * w / 4, h / 2), Color.BLUE));
        // In a square of side s, a 3:2 photo filling the width is 2s/3 tall and leaves s/6 of
        // white above and below, so rows 2 and h-3 fall inside the bands.
        assertEquals(Color.WHITE, shot.getPixel(w / 2, 2));
        assertEquals(Color.WHITE, shot.getPixel(w / 2, h - 3));
    }

    @Test
    public void blurPutsBlurredPhotoBehind() throws Exception {
        SquareActivityNew activity = open();
        // The common panel opens by itself after the photo loads.
        tap(activity, R.id.item_blur);
        Bitmap shot = square(activity);
        int w = shot.getWidth();
        // Above the photo: the stretched photo's red and blue, blended where they meet.
        assertTrue(near(shot.getPixel(5, 2), Color.RED));
        assertTrue(near(shot.getPixel(w - 5, 2), Color.BLUE));
        int middle = shot.getPixel(w / 2, 2);
        // At the centre, both red and blue exceed 40, which shows the blur mixed the two halves.
        assertTrue(Color.red(middle) > 40 && Color.blue(middle) > 40);
    }

    @Test
    public void backgroundColourFrameAndStickerShow() throws Exception {
        SquareActivityNew activity = open();
        View squareView = activity.findViewById(R.id.square_view);
        // The square's size is read once and reused for every later pixel probe.
        int w = squareView.getWidth();
        int h = squareView.getHeight();

        tap(activity, R.id.bottom_bg);
        // Colours come first; cell 3 is 0xFFE53935.
        tapCell(activity.findViewById(R.id.bg_list), 3);
        // Row 2 lies in the former white band, so it now shows the chosen background colour.
        assertTrue(near(square(activity).getPixel(w / 2, 2), 0xFFE53935));

        tap(activity, R.id.bottom_frame);
        tapCell(activity.findViewById(R.id.frameList), 1);
        // The frame is drawn onto the picture in the background: the picture's edge changes, its
        // inside still shows the photo.
        waitFor(() -> !near(square(activity).getPixel(1, h / 2), Color.RED));
        Bitmap framed = square(activity);
        assertTrue(near(framed.getPixel(w / 4, h / 2), Color.RED));

        tap(activity, R.id.bottom_sticker);
        // Cell 0 of the sticker list; the text view's sticker count confirms that it was added.
        tapCell(activity.findViewById(R.id.sticker_list), 0);
        ISInstaTextView text = activity.findViewById(R.id.instaTextView);
        waitFor(() -> text.getShowTextView().getStickerCount() == 1);
        // Compared with the framed shot, so any change here comes from the sticker.
        assertFalse(square(activity).sameAs(framed));
    }

    @Test
    public void cropStepCropsToSquare() throws Exception {
        SquareActivityNew activity = open();
        tap(activity, R.id.step_crop);
        // Ratio ids run 1..8 in the bar; the third is 1:1.
        tapCell(((ViewGroup) activity.findViewById(R.id.crop_bottom_bar)).getChildAt(0), 2);
        tap(activity, R.id.overlayAccept);

        assertEquals(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight());
        // The left edge is still red, so the crop kept part of the red half.
        assertTrue(near(activity.originalBitmap.getPixel(5, activity.originalBitmap.getHeight() / 2), Color.RED));
        // The step is gone and the square shows the cropped photo: red and blue halves, no white bands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // An empty container shows the crop step was removed after accepting.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.edit_step_container)).getChildCount());
        Bitmap shot = square(activity);
        // Row 2 was white before cropping; now the top-left quarter is red and the bottom-right
        // quarter is blue.
        assertTrue(near(shot.getPixel(shot.getWidth() / 4, 2), Color.RED));
        assertTrue(near(shot.getPixel(3 * shot.getWidth() / 4, shot.getHeight() - 3), Color.BLUE));
    }

    @Test
    public void stepsThatMakeNothingKeepThePhoto() throws Exception {
        SquareActivityNew activity = open();
        // The reference is kept for identity checks, not copied.
        Bitmap photo = activity.originalBitmap;

        tap(activity, R.id.step_crop);
        // Backing out of crop must leave the same Bitmap object in place.
        tap(activity, R.id.overlayBack);
        assertSame(photo, activity.originalBitmap);

        // Accepting the filter step without picking a filter hands the photo back unchanged.
        tap(activity, R.id.step_filter);
        tap(activity, R.id.adjustAccept);
        assertSame(photo, activity.originalBitmap);
        // The unchanged photo must also still be usable, not recycled.
        assertFalse(photo.isRecycled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.edit_step_container)).getChildCount());
    }

    @Test
    public void adjustStepBrightensAndItsSharpenItemSharpens() throws Exception {
        SquareActivityNew activity = open();
        tap(activity, R.id.step_adjust);
        View items = ((ViewGroup) activity.findViewById(R.id.adjustModeBar)).getChildAt(0);
        SeekBar bar = activity.findViewById(R.id.seekBarAdjust);

        // Items: brightness, contrast, saturation, exposure, temperature, sharpen, vignette.
        tapCell(items, 5);
        bar.setProgress(80);
        GPUImageView preview = activity.findViewById(R.id.gpuimageview);
        boolean sharpen = false;
        // The preview's filter is a group; with sharpen chosen it must contain a sharpen filter
        // and no gamma filter.
        for (GPUImageFilter filter : ((GPUImageFilterGroup) preview.getFilter()).getFilters()) {
            assertFalse(filter instanceof GPUImageGammaFilter);
            sharpen |= filter instanceof GPUImageSharpenFilter;
        }
        assertTrue(sharpen);

        // Brightness is item 0; progress 80 is then applied to the photo on accept.
        tapCell(items, 0);
        bar.setProgress(80);
        tap(activity, R.id.adjustAccept);
        // (450, 200) lies in the blue half of the 600-wide photo; red and green above 40 show the
        // blue was brightened.
        int blue = activity.originalBitmap.getPixel(450, 200);
        assertTrue(Color.red(blue) > 40 && Color.green(blue) > 40);
    }

    @Test
    public void flareAndLightLeakStepsChangeThePicture() throws Exception {
        SquareActivityNew activity = open();
        // A copy is taken because the flare step replaces originalBitmap and the original is
        // needed for comparison.
        Bitmap photo = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, false);

        tap(activity, R.id.step_flare);
        // The flare view takes its size from the picture when it first draws.
        screen(activity.findViewById(R.id.edit_step_container));
        tap(activity, R.id.accept);
        Bitmap flared = activity.originalBitmap;
        // The flare keeps the photo's 600-pixel width while changing its pixels.
        assertEquals(600, flared.getWidth());
        assertFalse(flared.sameAs(photo));
        // Keeps the flared pixels for comparison after the light-leak step replaces
        // originalBitmap.
        Bitmap flaredCopy = flared.copy(Bitmap.Config.ARGB_8888, false);

        tap(activity, R.id.step_light_leak);
        tap(activity, R.id.overlayAccept);
        // The light leak hands back its picture later, so the test waits until originalBitmap is a
        // different object.
        waitFor(() -> activity.originalBitmap != flared);
        // The first leak glows from the top-left corner in screen mode: it only brightens.
        int before = flaredCopy.getPixel(350, 5);
        int after = activity.originalBitmap.getPixel(350, 5);
        assertTrue(Color.red(after) + Color.green(after) > Color.red(before) + Color.green(before));
    }

    /** A finger dragged in a straight line from the middle of the view, through the window. */
    private static void straightDrag(SquareActivityNew activity, View view, float dx, float dy) {
        // Sends seven events 20 ms apart: DOWN at the view's centre, MOVE events at 1/5 to 5/5 of
        // the offset, then UP at the full offset. For dx=150 the x offsets are 0, 30, 60, 90, 120,
        // 150, 150. Events go to the decor view so normal hit-testing routes them, using window
        // coordinates from windowRect.
        Rect place = TestPhotos.windowRect(view);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 5) / 5f;
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action,
                    place.centerX() + dx * step, place.centerY() + dy * step, 0));
        }
    }

    @Test
    public void aStraightDragChangesTheLightLeakAndTheGradient() throws Exception {
        SquareActivityNew activity = open();
        tap(activity, R.id.step_light_leak);
        View leak = activity.findViewById(R.id.img_src);
        View leakPicture = leak.findViewById(R.id.gpu_img);
        // Baseline drawing of the leak picture before any drag.
        Bitmap unturned = screen(leakPicture);
        // A horizontal drag of 150 pixels across the leak view must change what its picture shows.
        straightDrag(activity, leak, 150, 0);
        assertFalse(screen(leakPicture).sameAs(unturned));
        tap(activity, R.id.overlayAccept);

        tap(activity, R.id.step_gradient);
        View gradient = activity.findViewById(R.id.img_src);
        View gradientPicture = gradient.findViewById(R.id.gpu_img);
        Bitmap unmixed = screen(gradientPicture);
        // A vertical drag of 150 pixels on the gradient view must change its picture too.
        straightDrag(activity, gradient, 0, 150);
        assertFalse(screen(gradientPicture).sameAs(unmixed));
    }

    @Test
    public void filterAndGradientStepsHandBackNewPicture() throws Exception {
        SquareActivityNew activity = open();
        Bitmap photo = activity.originalBitmap;

        // Both lay an image over the photo in soft-light mode, which leaves pure red and blue as
        // they are: each hands back a new picture of the same size.
        tap(activity, R.id.step_filter);
        // Cell 0 is "Original"; cell 1 is the first texture of assets filter/texture.
        tapCell(activity.findViewById(R.id.filterList), 1);
        tap(activity, R.id.adjustAccept);
        Bitmap filtered = activity.originalBitmap;
        assertNotSame(photo, filtered);

        tap(activity, R.id.step_gradient);
        tap(activity, R.id.overlayAccept);
        // The gradient result also arrives later; the test waits until it replaces the filtered
        // picture.
        waitFor(() -> activity.originalBitmap != filtered);
        assertEquals(600, activity.originalBitmap.getWidth());
    }

    @Test
    public void shareOpensShareWithRenderedSquare() throws Exception {
        SquareActivityNew activity = open();
        activity.findViewById(R.id.vshare).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved;
        // The share intent carries a uri string; its path is read from disk and decoded.
        try (FileInputStream in = new FileInputStream(Uri.parse(share.getStringExtra("uri")).getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        // The saved render is square, like the on-screen view.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(near(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2), Color.RED));
        // Row 3 at the centre falls in the white band above the photo.
        assertTrue(near(saved.getPixel(saved.getWidth() / 2, 3), Color.WHITE));
    }

    @Test
    public void sendWithoutStreamWarnsAndCloses() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // Only create() runs, because the activity is expected to finish in onCreate and show the
        // no-image warning toast.
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
    }
}
