package com.miribex.stylesquaremirror;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.miribex.stylesquaremirror.activity.HomeActivity;
import com.miribex.stylesquaremirror.activity.LanchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the program as its launcher does (LanchActivity, which hands over to HomeActivity after
 * 2 s) and writes a picture of the Home screen to target/home.png (or the file named by the system
 * property "screenshot"). Run it with: mvn test -Dtest=HomeScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenshot {

    @Test
    public void startTheProgramAndPictureHome() throws IOException {
        LanchActivity splash = Robolectric.buildActivity(LanchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap picture = TestPhotos.draw(activity.getWindow().getDecorView());
        File out = new File(System.getProperty("screenshot", "target/home.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        TestPhotos.write(picture, out, Bitmap.CompressFormat.PNG);
        System.out.println("Home screen written to " + out.getAbsolutePath());
    }
}
