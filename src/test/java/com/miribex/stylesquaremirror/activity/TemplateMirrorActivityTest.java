/*
 * Robolectric tests for the mirror editor TemplateMirrorActivity, opened with the red-and-blue
 * photo and judged by the pixels that its MirrorView (R.id.size) draws. Options are chosen with
 * pick(), which clicks the ImageLayout row whose item_text label equals a given string, after
 * bottom buttons such as bottom_style3d, bottom_scale or bottom_edit are clicked. screen() runs
 * the main looper for 100 ms and draws twice before each check. Further tests cover saving a JPEG
 * under the public Pictures directory and opening ShareActivity, the exit question on back, and a
 * send intent without a stream.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.redBluePhoto;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static com.miribex.stylesquaremirror.TestPhotos.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.stylesquaremirror.view.MirrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TemplateMirrorActivityTest {

    /** Starts the editor as the photo selector does, with the red and blue photo. */
    private TemplateMirrorActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateMirrorActivity.class);
        intent.putExtra("PicturePath", redBluePhoto());
        TemplateMirrorActivity activity = Robolectric.buildActivity(TemplateMirrorActivity.class, intent).setup().get();
        // The photo is not ready when setup() returns; waitFor polls imageLoaded.
        waitFor(() -> activity.imageLoaded);
        return activity;
    }

    /** What the mirror view shows. The panes are redrawn from the picture as they draw, so it draws twice. */
    private static Bitmap screen(TemplateMirrorActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MirrorView mirror = activity.findViewById(R.id.size);
        TestPhotos.draw(mirror);
        return TestPhotos.draw(mirror);
    }

    /** Taps the list item that reports the given pick ("style_topbottom", "s1_1", "edit_right"...). */
    private static void pick(TemplateMirrorActivity activity, String item) {
        // Rows are matched by their label text, and the first match is clicked and the looper
        // idled. If no row matches, the AssertionError names the missing item.
        ViewGroup list = activity.findViewById(R.id.ImageLayout);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_text);
            if (item.equals(text.getText().toString())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static boolean near(int colour, int expected) {
        return TestPhotos.near(colour, expected, 30);
    }

    @Test
    public void photoShowsMirrored() throws Exception {
        Bitmap shot = screen(open());
        int w = shot.getWidth();
        int y = shot.getHeight() / 2;
        // The left pane shows the photo (red, then blue towards the middle); the right pane mirrors it.
        assertTrue(near(shot.getPixel(5, y), Color.RED));
        assertTrue(near(shot.getPixel(w / 2 - 5, y), Color.BLUE));
        for (int x = 0; x < w / 2; x += 5) {
            // Every fifth column of the left half is compared with its mirror column w-1-x; for
            // example, x=5 is compared with w-6.
            assertTrue("x=" + x, near(shot.getPixel(w - 1 - x, y), shot.getPixel(x, y)));
        }
    }

    @Test
    public void otherStylesChangeTheRendering() throws Exception {
        TemplateMirrorActivity activity = open();
        Bitmap leftRight = screen(activity);
        int w = leftRight.getWidth();
        int h = leftRight.getHeight();

        pick(activity, "style_topbottom");
        Bitmap topBottom = screen(activity);
        // The top half shows the photo, the bottom half mirrors it upside down.
        assertTrue(near(topBottom.getPixel(w / 3, h / 4), Color.RED));
        assertTrue(near(topBottom.getPixel(w * 2 / 3, h / 4), Color.BLUE));
        for (int y = 0; y < h / 2; y += 5) {
            // Row y must match row h-1-y in both sampled columns, which is a vertical mirror.
            assertTrue("y=" + y, near(topBottom.getPixel(w / 3, h - 1 - y), topBottom.getPixel(w / 3, y)));
            assertTrue("y=" + y, near(topBottom.getPixel(w * 2 / 3, h - 1 - y), topBottom.getPixel(w * 2 / 3, y)));
        }

        // This button opens the list of 3D styles that offers the heart style.
        activity.findViewById(R.id.bottom_style3d).performClick();
        pick(activity, "style_heartleftright");
        Bitmap heart = screen(activity);
        // The heart's overlay covers the corners, which showed the photo before; both halves of
        // the heart show the photo.
        assertFalse(near(heart.getPixel(1, 1), topBottom.getPixel(1, 1)));
        for (int x : new int[] {w / 4, w * 3 / 4}) {
            int colour = heart.getPixel(x, h / 2);
            assertTrue("x=" + x, near(colour, Color.RED) || near(colour, Color.BLUE));
        }
    }

    @Test
    public void ratioOneToOneMakesTheViewSquare() throws Exception {
        TemplateMirrorActivity activity = open();
        MirrorView mirror = activity.findViewById(R.id.size);
        activity.findViewById(R.id.bottom_scale).performClick();

        pick(activity, "s3_4");
        // s3_4 makes height/width 4/3, within 0.02 to allow integer pixel sizes.
        assertEquals(4f / 3f, mirror.getHeight() / (float) mirror.getWidth(), 0.02f);

        pick(activity, "s1_1");
        assertEquals(mirror.getWidth(), mirror.getHeight());
        // The width is positive, so an equality of two zeros cannot pass.
        assertTrue(mirror.getWidth() > 0);
    }

    @Test
    public void moveRightShiftsThePicture() throws Exception {
        TemplateMirrorActivity activity = open();
        Bitmap before = screen(activity);
        int w = before.getWidth();
        int y = before.getHeight() / 2;
        // Just right of the red/blue edge in the left pane (the photo covers the pane, centred).
        int x = w / 4 + 5;
        assertTrue(near(before.getPixel(x, y), Color.BLUE));

        activity.findViewById(R.id.bottom_edit).performClick();
        pick(activity, "edit_right");
        Bitmap after = screen(activity);
        // After moving right, the red half covers that column, and its mirror column w-1-x turns
        // red as well.
        assertTrue(near(after.getPixel(x, y), Color.RED));
        assertTrue(near(after.getPixel(w - 1 - x, y), Color.RED));
    }

    @Test
    public void chosenFrameIsDrawn() throws Exception {
        TemplateMirrorActivity activity = open();
        Bitmap before = screen(activity);
        int y = before.getHeight() / 2;
        assertTrue(near(before.getPixel(0, y), Color.RED));

        activity.findViewById(R.id.bottom_frame).performClick();
        ViewGroup cells = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.frameList)).getChildAt(0);
        // The second frame is an image frame: border/image/12/1.png stretched over the view.
        cells.getChildAt(1).performClick();
        // The same asset is decoded so the expected colour at its left edge and mid-height is
        // known.
        Bitmap frame = BitmapFactory.decodeStream(activity.getAssets().open("border/image/12/1.png"));
        int frameColour = frame.getPixel(0, frame.getHeight() / 2);
        // The frame appears later, so screen() is retried until the left edge at mid-height
        // matches the frame's colour.
        waitFor(() -> near(screen(activity).getPixel(0, y), frameColour));
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        // Saving writes to shared storage, so the permission is granted before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.vshare).performClick();

        // Saving finishes later, so waitForStarted waits for the share intent instead of reading
        // it at once.
        Intent share = waitForStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(saved.getPath(), saved.getPath().startsWith(pictures.getPath()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(saved)) {
            picture = BitmapFactory.decodeStream(in, null, options);
        }
        // outMimeType is filled by the decode, which shows the file is a JPEG whatever its name.
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture is the mirrored photo from edge to edge: red outside, blue in the middle.
        int w = picture.getWidth();
        int h = picture.getHeight();
        assertTrue(near(picture.getPixel(5, h / 2), Color.RED));
        assertTrue(near(picture.getPixel(w - 5, h / 2), Color.RED));
        // The two blue halves meet at the centre line, so the middle column is blue at both top
        // and bottom.
        assertTrue(near(picture.getPixel(w / 2, 5), Color.BLUE));
        assertTrue(near(picture.getPixel(w / 2, h - 5), Color.BLUE));
    }

    @Test
    public void backAsksAndConfirmCloses() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.vBack).performClick();
        // The first back click only shows a question; the activity keeps running.
        assertFalse(activity.isFinishing());

        ViewGroup root = activity.findViewById(R.id.ly_root);
        // Searches the whole root for a Button whose text is "Exit".
        Button exit = (Button) TestPhotos.findView(root,
                view -> view instanceof Button && "Exit".contentEquals(((Button) view).getText()));
        assertNotNull(exit);
        exit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedWithoutStreamWarnsAndCloses() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // Only create() runs, because the activity is expected to finish in onCreate and toast the
        // no-image warning.
        ActivityController<TemplateMirrorActivity> controller = Robolectric.buildActivity(TemplateMirrorActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
    }
}
