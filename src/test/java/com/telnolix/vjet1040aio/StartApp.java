/*
 * Walks the app from its launcher intent to MainActivity as a user would, then records what the
 * home screen shows. Each pass of the loop launches the intent the previous screen started and
 * presses Continue on the welcome screen. It then waits for the screen to finish and grants the
 * storage permission just before MainActivity is launched. At home it prints every visible
 * non-empty label and draws the decor view into a PNG under target. Native graphics mode gives
 * that drawing real pixels.
 */
package com.telnolix.vjet1040aio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.PrinterStandIn;

/**
 * The README's start command: starts the app from its launcher activity with the printer stand-in
 * paired, follows the screens a user sees to the home screen, prints its labels and saves a
 * picture of it as target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PrinterStandIn.pair();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = launch(intent);
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // The isFinishing check avoids clicking a welcome screen that has already finished on
            // its own.
            if (screen instanceof WelcomeActivity && !screen.isFinishing()) {
                screen.findViewById(R.id.btn_Continue).performClick();
            }
            PrinterTestSupport.waitUntil(screen::isFinishing);
            // The next screen is whatever the finished one started, so the loop expects every
            // screen before home to start another.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                // The user allows the storage permission the home screen asks for.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            screen = launch(next);
        }
        System.out.println("screen: home");
        View root = screen.getWindow().getDecorView();
        printLabels(root);

        // The picture takes the decor view's laid-out width and height, so it covers the whole
        // window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home-screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Recurses depth-first through the view tree. Buttons and edit fields print as labels because
     * they extend TextView. A hidden or empty TextView is skipped and, not being a ViewGroup, is
     * never descended into.
     */
    private static void printLabels(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
