package com.telbedor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbedor.standin.ApiStandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, not a test (surefire leaves it out of the test run): starts the API
 * stand-in on loopback, launches the launcher activity under Robolectric, prints the texts its
 * screen shows and saves a PNG of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandIn standIn = TestSupport.startStandIn();
        try {
            ActivationActivity activity =
                    Robolectric.buildActivity(ActivationActivity.class).setup().get();
            // setup() drives the activity through create, start and resume. waitFor then idles the
            // main looper until the activation layout's root view is found, and fails the run
            // after 10 s.
            TestSupport.waitFor(() -> activity.findViewById(R.id.activationRoot) != null);

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            printTexts(screen);

            // The bitmap takes the decor view's laid-out size, and a zero width or height makes
            // createBitmap throw. In NATIVE graphics mode, draw renders real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory. The target folder must already exist,
            // because FileOutputStream does not create it.
            File png = new File("target", "screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            standIn.stop();
        }
    }

    /**
     * Walks depth first in child order. A view that is not VISIBLE is skipped along with its whole
     * subtree. A TextView with text is printed indented, and buttons count here too. An empty
     * EditText prints its hint in brackets instead, while other empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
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
