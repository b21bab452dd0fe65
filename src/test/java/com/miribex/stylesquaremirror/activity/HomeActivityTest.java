/*
 * Drives the app from LanchActivity through HomeActivity under Robolectric. FakeMediaStore is
 * reinstalled before each test with red.jpg and then green.jpg in DCIM/Camera, so green is the
 * newest and is listed first. startFromSplash advances the main looper in steps to pin down when
 * the splash starts Home, then builds Home from the intent it recorded. Tests then click Home's
 * views and follow each started intent by building the activity it names, checking component names
 * and extras. The permission test calls onRequestPermissionsResult by hand.
 */
package com.miribex.stylesquaremirror.activity;

import static com.miribex.stylesquaremirror.TestPhotos.STORAGE;
import static com.miribex.stylesquaremirror.TestPhotos.grantStorage;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melralin.snappic.activity.SnapPicMainActivity;
import com.miribex.stylesquaremirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The program as a user starts it: the splash, Home and its buttons, the photo pickers that hand
 * the picked photo to the editors, the drawer, About and the recommended apps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Kept so the tests can compare the URIs handed to the editors.
     */
    private File red;
    private File green;

    @Before
    public void putTwoPhotosIntoMediaStore() throws Exception {
        FakeMediaStore.install();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        red = FakeMediaStore.addPhoto(new File(camera, "red.jpg"), Color.RED);
        // Added last, so green comes first in the picker's list.
        green = FakeMediaStore.addPhoto(new File(camera, "green.jpg"), Color.GREEN);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the splash and follows it to Home. */
    private static HomeActivity startFromSplash() {
        LanchActivity splash = Robolectric.buildActivity(LanchActivity.class).setup().get();
        // Nothing has started after 1900 ms, and Home has started by 2000 ms, so the splash delay
        // falls within that last 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The further 1500 ms lets the splash finish itself after starting Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoHome() {
        ActivityController<LanchActivity> splash = Robolectric.buildActivity(LanchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Leaving at 1000 ms and then idling 3000 ms runs well past the delay, and no Home may
        // start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPhotoButtonOpensThePickerWhosePickOpensItsEditorWithThePhoto() {
        grantStorage();
        HomeActivity home = startFromSplash();
        // The four arrays line up by mode: button i opens the picker with "mode" i, whose pick
        // must start editors[i] carrying the photo under photoKeys[i].
        int[] buttons = {R.id.f_mirror, R.id.f_fragment, R.id.f_square, R.id.f_snap};
        Class<?>[] editors = {TemplateMirrorActivity.class, FragmentMirrorActivity.class,
                SquareActivityNew.class, SnapPicMainActivity.class};
        // SnapPicMainActivity reads the photo under "uri"; the other three editors use
        // "PicturePath".
        String[] photoKeys = {"PicturePath", "PicturePath", "PicturePath", "uri"};

        for (int mode = 0; mode < 4; mode++) {
            home.findViewById(buttons[mode]).performClick();
            Intent pick = nextStarted(home);
            assertEquals(MySinglePhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals(mode, pick.getIntExtra("mode", -1));

            MySinglePhotoSelectorActivity picker =
                    Robolectric.buildActivity(MySinglePhotoSelectorActivity.class, pick).setup().get();
            idle();
            RecyclerView grid = picker.findViewById(R.id.ry);
            // The newest photo comes first; a second quick tap hands on nothing more.
            grid.getChildAt(0).performClick();
            // Position 0 is green, the newest photo. The tap on position 1 must start nothing,
            // which the null check below confirms.
            grid.getChildAt(1).performClick();

            Intent editor = nextStarted(picker);
            assertEquals(editors[mode].getName(), editor.getComponent().getClassName());
            // Comparing against Uri.fromFile(green) checks the picker hands on the exact file that
            // was tapped.
            assertEquals(Uri.fromFile(green), editor.getParcelableExtra(photoKeys[mode]));
            assertNull(nextStarted(picker));
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void collageButtonOpensThePickerWhoseTwoChosenPhotosOpenTheCollageEditor() throws InterruptedException {
        grantStorage();
        HomeActivity home = startFromSplash();
        home.findViewById(R.id.f_collage).performClick();
        Intent pick = nextStarted(home);
        assertEquals(CollageMultiPhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());

        CollageMultiPhotoSelectorActivity picker =
                Robolectric.buildActivity(CollageMultiPhotoSelectorActivity.class, pick).setup().get();
        ListView albums = picker.findViewById(R.id.listView1);
        // The albums are scanned on a background thread.
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        assertEquals(1, albums.getAdapter().getCount());
        shadowOf(albums).performItemClick(0);
        idle();
        RecyclerView grid = picker.findViewById(R.id.ry);
        // Position 1 (red) is tapped before position 0 (green), and the "uris" list must follow
        // the order of the taps: red, then green.
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.btOK).performClick();

        Intent editor = nextStarted(picker);
        assertEquals(TemplateCollageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList(Uri.fromFile(red).toString(), Uri.fromFile(green).toString())),
                editor.getStringArrayListExtra("uris"));
    }

    @Test
    public void refusedPermissionOpensNoPickerAndALateGrantOpensIt() {
        HomeActivity home = startFromSplash();
        home.findViewById(R.id.f_mirror).performClick();
        // The system's permission dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        // Both permissions refused: the click must not lead on to the picker.
        home.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted(home));
        // Never-ask-again (the system gives no rationale): the dialog that leads to the settings.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The grant is recorded before the second result, so the picker opens with mode 0, the
        // mirror button's mode.
        grantStorage();
        home.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = nextStarted(home);
        assertEquals(MySinglePhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(0, pick.getIntExtra("mode", -1));
    }

    @Test
    public void drawerOpensAboutAndTheAppsButtonOpensTheRecommendList() {
        HomeActivity home = startFromSplash();
        home.findViewById(R.id.top_menu).performClick();
        // The drawer slides in as frames are drawn.
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps, about one second, with a draw each time, run the drawer's open
        // animation to its end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        home.findViewById(R.id.home_menu_about).performClick();
        Intent aboutIntent = nextStarted(home);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        // About's share button is hidden.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.btshare).getVisibility());
        about.findViewById(R.id.vBack).performClick();
        assertTrue(about.isFinishing());

        home.findViewById(R.id.top_gift).performClick();
        Intent recommendIntent = nextStarted(home);
        assertEquals(RecommendActivity.class.getName(), recommendIntent.getComponent().getClassName());
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, recommendIntent).setup().get();
        ListView apps = recommend.findViewById(R.id.recommendListView);
        // Exactly three recommended apps are listed.
        assertEquals(3, apps.getAdapter().getCount());
        // Not installed: the row's button opens the app's store page.
        View row = apps.getAdapter().getView(0, null, apps);
        row.findViewById(R.id.install_btn).performClick();
        Intent store = nextStarted(recommend);
        // The first app counts as not installed, so its button starts an intent whose data is that
        // app's store page.
        assertEquals(Uri.parse("market://details?id=com.pixite.fragment"), store.getData());
    }
}
