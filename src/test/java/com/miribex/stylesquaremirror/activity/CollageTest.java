/*
 * Drives the collage flow end to end under Robolectric. pick() fills FakeMediaStore with three
 * one-colour JPEGs, walks the multi-photo picker and returns the intent the picker starts; open()
 * checks that intent's target before building the editor from it. The pixel helpers (screen, at,
 * gapPixels, centres) render the collage view after letting the main looper run, and judge the
 * layout by colour within 40 per channel. The last two tests skip the picker and hand the editors
 * a URI to a file that was never written, then check the toast and the wait dialog.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.savedJpeg;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static com.miribex.stylesquaremirror.TestPhotos.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.stylesquaremirror.widget.ViewTemplateAdjust;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Order of the picks and of the expected columns; centres() returns its entries in this same
     * order, so index i of its result always belongs to COLOURS[i].
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    private Application app;

    @Before
    public void grantStorage() {
        // Taken before every test, because each test builds activities that open photos and uses
        // app's files directory for them.
        app = RuntimeEnvironment.getApplication();
        TestPhotos.grantStorage();
    }

    /**
     * Opens the collage picker as Home does (with "free" for the free collage), picks the three
     * photos in its gallery in the order red, green, blue, confirms, and returns the intent the
     * picker starts.
     */
    private Intent pick(boolean free) throws Exception {
        // MediaStore lists the newest photo first: blue, then green, then red are added.
        FakeMediaStore.install();
        // Each file name is the colour's hex, for example Color.RED gives "ffff0000.jpg", so the
        // three photos never overwrite one another.
        for (int i = COLOURS.length - 1; i >= 0; i--) {
            FakeMediaStore.addPhoto(new File(app.getFilesDir(), Integer.toHexString(COLOURS[i]) + ".jpg"), COLOURS[i]);
        }
        // The "free" extra chooses which editor the picker starts: true leads to
        // FreeCollageActivity and false to TemplateCollageActivity, as open() asserts in the two
        // tests.
        Intent start = new Intent(app, CollageMultiPhotoSelectorActivity.class).putExtra("free", free);
        CollageMultiPhotoSelectorActivity picker =
                Robolectric.buildActivity(CollageMultiPhotoSelectorActivity.class, start).setup().get();
        ListView folders = picker.findViewById(R.id.listView1);
        // The folder list is filled later, so this polls until the adapter exists and lists
        // exactly one folder, the files directory that holds all three photos.
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1);
        folders.performItemClick(null, 0, 0);
        // Lets the grid lay out its rows first, since findViewHolderForAdapterPosition returns
        // null for a position that has no view yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = picker.findViewById(R.id.ry);
        // Positions 0, 1 and 2 are red, green and blue, and tapping them in that order sets the
        // order in which the editor places the photos.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // tap() idles the main looper, so the activity the confirm button starts has been recorded
        // before it is read.
        tap(picker, R.id.btOK);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Comparing class names first makes a wrong editor fail with both names, rather than with
        // a confusing failure later in the test.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Bitmap screen(View view) {
        // Runs pending main-thread work, such as a relayout after a change, before the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return TestPhotos.draw(view);
    }

    private static boolean near(int colour, int expected) {
        // A tolerance of 40 per channel absorbs the colour drift of the JPEG photos and any
        // scaling at the edges.
        return TestPhotos.near(colour, expected, 40);
    }

    /** The colour at a point given as fractions of the width and height. */
    private static int at(Bitmap shot, float x, float y) {
        // Fractions scale onto the last index, so 1.0 stays inside the bitmap; for a width of 720,
        // x = 0.5 gives (int) (0.5 * 719) = 359.
        return shot.getPixel((int) (x * (shot.getWidth() - 1)), (int) (y * (shot.getHeight() - 1)));
    }

    /** Pixels of the middle row that show none of the photos: the spacing. */
    private static int gapPixels(Bitmap shot) {
        // Only the middle row is scanned, and any pixel close to none of the three colours counts,
        // so spacing and background both add to the total.
        int gaps = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            int pixel = shot.getPixel(x, shot.getHeight() / 2);
            if (!near(pixel, Color.RED) && !near(pixel, Color.GREEN) && !near(pixel, Color.BLUE)) {
                gaps++;
            }
        }
        return gaps;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fixing the screen size makes the fractional sample points fall in the same cells on every
     * run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void templateCollageLaysOutRelaysSpacesAndSaves() throws Exception {
        TemplateCollageActivity activity = open(TemplateCollageActivity.class, pick(false));
        View collage = activity.findViewById(R.id.size);
        // The photos load asynchronously; until bitmaps is set there is nothing to draw.
        waitFor(() -> activity.templateView.bitmaps != null);

        // The first three-photo template: three columns, in the order the photos were picked.
        Bitmap shot = screen(collage);
        // 0.17, 0.5 and 0.83 of the width lie in the middle of the left, centre and right thirds.
        assertTrue(near(at(shot, 0.17f, 0.5f), Color.RED));
        assertTrue(near(at(shot, 0.5f, 0.5f), Color.GREEN));
        assertTrue(near(at(shot, 0.83f, 0.5f), Color.BLUE));
        int gaps = gapPixels(shot);

        // A larger inner spacing on the adjust bar widens the gaps between the columns.
        tap(activity, R.id.bottom_edit);
        // The adjust view is the first child of barlayout. The inner-spacing SeekBar is the second
        // child of its second child row.
        ViewGroup adjust = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.barlayout)).getChildAt(0);
        assertTrue(adjust instanceof ViewTemplateAdjust);
        SeekBar inner = (SeekBar) ((ViewGroup) adjust.getChildAt(1)).getChildAt(1);
        // The listener is also called directly, with fromUser true, just as a finger drag would
        // report the change.
        inner.setProgress(40);
        shadowOf(inner).getOnSeekBarChangeListener().onProgressChanged(inner, 40, true);
        // More than 6 extra gap pixels makes sure the spacing really widened, not just changed by
        // rounding.
        assertTrue(gapPixels(screen(collage)) > gaps + 6);

        // Another template (g3_n_1: a top triangle, a band across, a bottom triangle) relays the photos.
        // Its thumbnail shows whole inside the template bar, and a finger on it picks it.
        tap(activity, R.id.bottom_template);
        View bar = activity.findViewById(R.id.templateList);
        ViewGroup templates = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        // The third cell of the template row (index 2) holds the wanted template, and its first
        // child is the thumbnail.
        ImageView thumbnail = (ImageView) ((ViewGroup) templates.getChildAt(2)).getChildAt(0);
        assertNotNull(thumbnail.getDrawable());
        // The thumbnail must lie whole inside the bar, so that tapCentre's point lands on it and
        // not on a view covering it.
        assertTrue(TestPhotos.windowRect(bar).contains(TestPhotos.windowRect(thumbnail)));
        TestPhotos.tapCentre(activity, thumbnail);
        shot = screen(collage);
        // Top-left lies in the top triangle (red), the left middle and the centre in the band
        // (green), and bottom-right in the bottom triangle (blue).
        assertTrue(near(at(shot, 0.1f, 0.1f), Color.RED));
        assertTrue(near(at(shot, 0.1f, 0.55f), Color.GREEN));
        assertTrue(near(at(shot, 0.5f, 0.5f), Color.GREEN));
        assertTrue(near(at(shot, 0.9f, 0.9f), Color.BLUE));

        // Save writes the collage as a JPEG and opens the share screen with it.
        tap(activity, R.id.vshare);
        Intent share = waitForStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // savedJpeg also checks the JPEG signature bytes before decoding.
        Bitmap picture = savedJpeg(share);
        assertTrue(near(at(picture, 0.1f, 0.1f), Color.RED));
        assertTrue(near(at(picture, 0.9f, 0.9f), Color.BLUE));
    }

    @Test
    public void freeCollageShowsAllPhotosAndRandomMovesThem() throws Exception {
        FreeCollageActivity activity = open(FreeCollageActivity.class, pick(true));
        View collage = activity.findViewById(R.id.size);
        // Three stickers means every picked photo has been added.
        waitFor(() -> activity.freeView.getStickerCount() == 3);

        float[][] before = centres(screen(collage));
        tap(activity, R.id.item_random);
        float[][] after = centres(screen(collage));
        for (int i = 0; i < COLOURS.length; i++) {
            // Each photo's centre must move more than 10 px in straight-line distance: dx 6 and dy
            // 8 give exactly 10, which fails.
            assertTrue(Math.hypot(after[i][0] - before[i][0], after[i][1] - before[i][1]) > 10);
        }
    }

    /** Where each photo shows (the centre of its pixels); each must show in some hundred pixels. */
    private static float[][] centres(Bitmap shot) {
        // The whole bitmap is scanned once per colour, and the matching coordinates are summed to
        // get their average.
        float[][] centres = new float[COLOURS.length][];
        for (int i = 0; i < COLOURS.length; i++) {
            long sumX = 0, sumY = 0, count = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    if (near(shot.getPixel(x, y), COLOURS[i])) {
                        sumX += x;
                        sumY += y;
                        count++;
                    }
                }
            }
            // Asserted before the division, so a photo with no matching pixels never leads to a
            // division by zero.
            assertTrue("photo " + i + " shows in " + count + " pixels", count > 400);
            centres[i] = new float[] {sumX / (float) count, sumY / (float) count};
        }
        return centres;
    }

    @Test
    public void unreadablePhotosAreReported() throws Exception {
        ArrayList<String> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(app.getFilesDir(), "missing.png")).toString());
        Intent intent = new Intent(app, TemplateCollageActivity.class).putStringArrayListExtra("uris", uris);
        Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup();
        // The toast appears only after the load has been tried, so this polls instead of checking
        // once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image is not exist!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadablePhotoLeavesNoWaitDialogInEitherCollage() throws Exception {
        ArrayList<String> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(app.getFilesDir(), "missing.png")).toString());
        for (Class<? extends Activity> collage : Arrays.asList(TemplateCollageActivity.class, FreeCollageActivity.class)) {
            // The reset keeps the second editor's wait from passing on the toast the first editor
            // left behind.
            ShadowToast.reset();
            Robolectric.buildActivity(collage, new Intent(app, collage).putStringArrayListExtra("uris", uris)).setup();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Image is not exist!", ShadowToast.getTextOfLatestToast());
            // Once the toast is up, the most recent dialog must not still be showing; the simple
            // name tells which editor failed.
            assertTrue(collage.getSimpleName(), !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
