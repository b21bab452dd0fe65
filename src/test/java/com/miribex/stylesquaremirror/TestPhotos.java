package com.miribex.stylesquaremirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miribex.stylesquaremirror.activity.FragmentMirrorActivity;
import com.miribex.stylesquaremirror.widget.ViewSelectorGroupLayer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Helpers the editor tests share. */
public final class TestPhotos {

    /** The storage permissions the app asks for before it opens or saves photos. */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TestPhotos() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Writes the picture to the file (JPEG at quality 90, or PNG) and returns the file's Uri. */
    public static Uri write(Bitmap picture, File file, Bitmap.CompressFormat format) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(format, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** A 600x400 photo, red on the left half and blue on the right, as a PNG file of the app. */
    public static Uri redBluePhoto() throws IOException {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        canvas.clipRect(300, 0, 600, 400);
        canvas.drawColor(Color.BLUE);
        return write(photo, new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"),
                Bitmap.CompressFormat.PNG);
    }

    /** Runs the main looper until the condition holds, letting work on other threads finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits until the activity starts another one (after its work in the background) and returns the intent. */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The picture an editor saved, under the share intent's "uri"; the file must be a JPEG. */
    public static Bitmap savedJpeg(Intent share) throws IOException {
        Uri saved = Uri.parse(share.getStringExtra("uri"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (InputStream in = resolver.openInputStream(saved)) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
        try (InputStream in = resolver.openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** What the view shows: it draws into a bitmap of its size. */
    public static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Where the view lies in its window. */
    public static Rect windowRect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger's tap on the screen at the view's centre: whatever lies on top there gets it. */
    public static void tapCentre(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect at = windowRect(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether each of the colour's red, green and blue lies less than within away from the expected one. */
    public static boolean near(int colour, int expected, int within) {
        return Math.abs(Color.red(colour) - Color.red(expected)) < within
                && Math.abs(Color.green(colour) - Color.green(expected)) < within
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < within;
    }

    /** The first view under root (root included) that matches, or null. */
    public static View findView(View root, Predicate<View> matches) {
        if (matches.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the fragment editor's template picker (its template button) and returns it. */
    public static ViewSelectorGroupLayer openTemplatePicker(FragmentMirrorActivity editor) {
        editor.findViewById(R.id.bottom_template).performClick();
        ViewGroup root = editor.findViewById(R.id.root_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ViewSelectorGroupLayer) {
                return (ViewSelectorGroupLayer) root.getChildAt(i);
            }
        }
        throw new AssertionError("template picker not shown");
    }
}
