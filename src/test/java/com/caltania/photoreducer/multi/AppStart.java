/*
 * Drives a single JUnit method that launches whatever activity the manifest marks as launcher,
 * using the intent the package manager builds for the app's own package. ActivityScenario owns the
 * launched activity and closes it when the try block ends. The screen's root view is handed both
 * to printTexts and to a bitmap render on the main thread.
 */
package com.caltania.photoreducer.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: Surefire runs it only when named with -Dtest=AppStart). Launches the app
 * in its host, Robolectric, through the manifest's launcher intent, lets it settle, prints the texts of the views on
 * screen and writes a PNG of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
            // Runs the tasks posted to the main looper during launch before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            // onActivity runs the block on the main thread; an IOException from writing the file
            // is rethrown unchecked, because the lambda cannot throw checked exceptions.
            scenario.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                System.out.println("Screen of " + activity.getClass().getName() + ":");
                printTexts(root);
                // The bitmap takes the decor view's current width and height, and createBitmap
                // throws if either is zero.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                System.out.println("PNG of the screen: " + png.getAbsolutePath());
            });
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE returns at once, so nothing under an INVISIBLE or GONE group
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A TextView is printed when it has text or a non-null hint. The text wins, and the
            // hint is shown with a (hint) prefix only when the text is empty; empty text with a
            // null hint prints nothing.
            if (text.length() > 0 || hint != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": "
                        + (text.length() > 0 ? text : "(hint) " + hint));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
