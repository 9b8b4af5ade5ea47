/*
 * Drives the app from its first activity inside a single Robolectric test. The game server is
 * started first, then each intent the current activity starts is turned into the next activity,
 * built and shown, until none is started. The view tree of the activity it stops on is then
 * printed as text and drawn into a PNG bitmap.
 */
package com.brivetro.poker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetro.poker.activities.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the game server stand-in, launches MainActivity_ under
 * Robolectric, follows the activities the app opens, then prints the visible text of the screen it
 * lands on and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(MainActivity_.class).setup().visible().get();
        // At most ten hops, so activities that keep starting one another still stop; idling first
        // lets starts posted to the main looper be recorded.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = ((ShadowActivity) Shadow.extract(activity)).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next class comes from the intent's component name, and the intent itself is
            // passed so the new activity sees its extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().visible().get();
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printText(root);
        // Measuring and laying out at exactly 480 by 800 pixels gives the drawing a fixed size
        // that matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + picture.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a hidden view ends its whole branch, and a text is printed only
     * when it is non-empty and at least partly on screen.
     */
    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
