/*
 * Starts a loopback backend, launches WelcomeActivity, lets two seconds of main-looper time pass,
 * then dumps what shows: the visible texts of the screen, or of its dialog when one is showing,
 * and a PNG of that window. The backend is stopped in finally even when a step throws.
 */
package com.ralrelix.smart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.smart.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric with the backend replacement on loopback:
 * `mvn -q test -Dtest=RunApp`. Prints the screen that shows and its visible texts, and saves
 * a picture of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Runs tasks posted up to two seconds ahead, so delayed start-up work and any dialog
            // it opens happen before the dump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            android.app.Activity shown = controller.get();
            View root = shown.getWindow().getDecorView();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // A dialog has its own window, so its texts are not in the activity's decor view;
                // its window is dumped instead.
                root = dialog.getWindow().getDecorView();
            }
            System.out.println("Screen: " + shown.getClass().getSimpleName()
                    + (dialog != null && dialog.isShowing() ? " (with a dialog)" : ""));
            printTexts(root);
            save(root, new File("target/screen.png"));
            System.out.println("Picture: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // createBitmap rejects a zero size, so a view that was never laid out yields a 1×1 picture
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
