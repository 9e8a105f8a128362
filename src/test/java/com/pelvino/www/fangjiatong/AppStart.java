/*
 * Resolves the app's launcher intent, then builds and fully sets up that activity under
 * Robolectric. It draws the window's decor view into a bitmap saved as a PNG and walks the view
 * tree to print the visible text.
 */
package com.pelvino.www.fangjiatong;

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

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (build-tools/start.sh, not part of the test run): opens the app's launcher activity as
 * Android would, against the server the start command runs, saves the screen as a PNG and prints
 * its visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the activity class by name from the launch intent, so whichever activity is
        // registered as the launcher gets opened.
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        View screen = Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), launch).setup().get()
                .getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup() must have measured and laid
        // out the window first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + cls.getSimpleName() + " saved as " + png.getAbsolutePath());
        printText(screen);
    }

    private static void printText(View view) {
        // Returns at any view that is not VISIBLE, so nothing inside hidden or gone groups is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in parentheses, for example (Name); a missing
            // hint prints (null).
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
