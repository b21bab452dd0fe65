/*
 * Exercises FragmentMirrorActivity with redBluePhoto, red on the left half and blue on the right,
 * handed over as "PicturePath". The pieces are the SuperImageViews that FragmentView finds by the
 * names "photo0", "photo1" and so on. waitForPieces waits for the last expected piece to be laid
 * out and checks that the next index is absent, so the count is checked from both sides. Tests
 * read colours from drawn pieces within 40 per channel, and compare image-rect widths to check
 * zoom.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.draw;
import static com.miribex.stylesquaremirror.TestPhotos.openTemplatePicker;
import static com.miribex.stylesquaremirror.TestPhotos.redBluePhoto;
import static com.miribex.stylesquaremirror.TestPhotos.savedJpeg;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static com.miribex.stylesquaremirror.TestPhotos.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.miribex.lib.fragmentonlinestore.activity.OnlineGroupActivity;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;
import com.miribex.stylesquaremirror.view.FragmentView;
import com.miribex.stylesquaremirror.widget.ViewSelectorGroupLayer;

import java.io.File;

import org.aurona.lib.view.superimage.SuperImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentMirrorActivityTest {

    /** Starts the editor with the photo handed over as the selector does. */
    private static FragmentMirrorActivity start(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentMirrorActivity.class);
        intent.putExtra("PicturePath", uri);
        return Robolectric.buildActivity(FragmentMirrorActivity.class, intent).setup().get();
    }

    private static FragmentView fragmentView(FragmentMirrorActivity activity) {
        return activity.findViewById(R.id.size);
    }

    private static SuperImageView piece(FragmentMirrorActivity activity, int index) {
        // Indexes are zero-based, so a template with n pieces has the names "photo0" through
        // "photo" + (n - 1).
        return fragmentView(activity).findPhotoView("photo" + index);
    }

    private static void waitForPieces(FragmentMirrorActivity activity, int count) throws InterruptedException {
        // The width must be above 0, so the piece has been laid out and not just added. The null
        // check catches pieces left over from an earlier template: for a count of 4 it waits for
        // photo3 and requires that no photo4 exists.
        waitFor(() -> piece(activity, count - 1) != null && piece(activity, count - 1).getWidth() > 0);
        assertNull(piece(activity, count));
    }

    private static void assertColor(int expected, int actual) {
        // The message prints both colours in hex, so a failure shows how far apart they were.
        assertTrue("expected " + Integer.toHexString(expected) + " got " + Integer.toHexString(actual),
                TestPhotos.near(actual, expected, 40));
    }

    /** Taps the cell at index in one of the picker's two lists. */
    private static void tapCell(ViewSelectorGroupLayer picker, int listId, int index) {
        // The list's first child holds the cells, and index picks among them.
        ViewGroup cells = (ViewGroup) ((ViewGroup) picker.findViewById(listId)).getChildAt(0);
        cells.getChildAt(index).performClick();
    }

    @Test
    public void photoIsShownInTheDefaultTemplate() throws Exception {
        FragmentMirrorActivity activity = start(redBluePhoto());

        // S1: two pieces side by side, each showing the middle of the photo
        waitForPieces(activity, 2);
        Bitmap shown = draw(piece(activity, 0));
        // The quarter and three-quarter points of the left piece show red and blue, so the piece
        // spans both halves of the photo.
        assertColor(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertColor(Color.BLUE, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickingAGroupAndATemplateRelaysThePhoto() throws Exception {
        FragmentMirrorActivity activity = start(redBluePhoto());
        waitForPieces(activity, 2);

        ViewSelectorGroupLayer picker = openTemplatePicker(activity);
        // the heart group (second tab) lists its own templates L1..L5
        tapCell(picker, R.id.horizontalListGroup, 1);
        ViewGroup layers = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.horizontalListLayer)).getChildAt(0);
        assertEquals(5, layers.getChildCount());
        // L3: four hearts, each with the photo inside and the corners left out
        tapCell(picker, R.id.horizontalListLayer, 2);
        waitForPieces(activity, 4);
        Bitmap heart = draw(piece(activity, 3));
        // Near the bottom-left corner the heart is transparent, and its centre is opaque. The XOR
        // requires exactly one of red and blue to be strong there, so the centre shows one half of
        // the photo and not a blend.
        assertEquals(0, Color.alpha(heart.getPixel(1, heart.getHeight() - 2)));
        int middle = heart.getPixel(heart.getWidth() / 2, heart.getHeight() / 2);
        assertEquals(255, Color.alpha(middle));
        assertTrue(Color.red(middle) > 200 ^ Color.blue(middle) > 200);

        // each bottom-bar label lies under its icon, whole; the picker's group row, drawn over
        // the bar, hides the labels it covers behind its own opaque background
        View row = (View) picker.findViewById(R.id.horizontalListGroup).getParent();
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) bar.getChildAt(i);
            Rect label = TestPhotos.windowRect(button.getChildAt(1));
            assertTrue(label.top >= TestPhotos.windowRect(button.getChildAt(0)).bottom && TestPhotos.windowRect(button).contains(label));
            assertTrue(!Rect.intersects(TestPhotos.windowRect(row), label)
                    || row.getBackground() != null && row.getBackground().getOpacity() == PixelFormat.OPAQUE);
        }

        // "more" opens the online template store
        picker.findViewById(R.id.vMore).performClick();
        assertEquals(OnlineGroupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingTheShownTemplateKeepsItsZoom() throws Exception {
        FragmentMirrorActivity activity = start(redBluePhoto());
        waitForPieces(activity, 2);
        // The width before reselecting; after picking the same template again it must match within
        // 2 px.
        int width = piece(activity, 0).getImageRect().width();

        // the first template of the first group is the one shown at the start
        tapCell(openTemplatePicker(activity), R.id.horizontalListLayer, 0);
        waitForPieces(activity, 2);
        assertEquals(width, piece(activity, 0).getImageRect().width(), 2);
    }

    @Test
    public void editFlipMirrorsAndZoomScalesThePhotos() throws Exception {
        FragmentMirrorActivity activity = start(redBluePhoto());
        waitForPieces(activity, 2);
        activity.findViewById(R.id.bottom_edit).performClick();
        ViewGroup tools = activity.findViewById(R.id.ImageLayout);

        // tools: crop, flip horizontal, flip vertical, zoom, narrow, moves
        tools.getChildAt(1).performClick();
        Bitmap flipped = draw(piece(activity, 0));
        // After the horizontal flip the left quarter shows blue and the right quarter red.
        assertColor(Color.BLUE, flipped.getPixel(flipped.getWidth() / 4, flipped.getHeight() / 2));
        assertColor(Color.RED, flipped.getPixel(flipped.getWidth() * 3 / 4, flipped.getHeight() / 2));

        int width = piece(activity, 0).getImageRect().width();
        tools.getChildAt(3).performClick();
        int zoomed = piece(activity, 0).getImageRect().width();
        // Zoom divides the image width by 1.1 and narrow then divides it by 0.9: 660 becomes 600,
        // then about 666.7, each within 2 px.
        assertEquals(width / 1.1f, zoomed, 2);
        tools.getChildAt(4).performClick();
        assertEquals(zoomed / 0.9f, piece(activity, 0).getImageRect().width(), 2);
    }

    @Test
    public void saveWritesAJpegAndOpensShare() throws Exception {
        FragmentMirrorActivity activity = start(redBluePhoto());
        waitForPieces(activity, 2);

        activity.findViewById(R.id.vshare).performClick();
        Intent share = waitForStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        Bitmap picture = savedJpeg(share);
        // The saved picture is square, and at one eighth of its width it shows the left piece's
        // red side.
        assertEquals(picture.getWidth(), picture.getHeight());
        // the left piece shows the photo's red half at its left
        assertColor(Color.RED, picture.getPixel(picture.getWidth() / 8, picture.getHeight() / 2));
    }

    @Test
    public void missingPhotoShowsTheToast() throws Exception {
        // This file is never written, so loading fails and the editor reports it in a toast.
        start(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.jpg")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
    }
}
