package com.torsazo.yangetv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not part of the test run): starts the backend stand-in on a free local port,
 * launches LandingScreen under Robolectric pointed at it and prints what the screen holds, with a PNG of the
 * window in target/landing-screen.png. With -Dphone=NUMBER it types the number and taps the request button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        LandingScreen screen = Robolectric.buildActivity(LandingScreen.class).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Backend stand-in: http://127.0.0.1:" + server.port());
        show(screen, root);
        String phone = System.getProperty("phone");
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.inputMobile)).setText(phone);
            screen.findViewById(R.id.btn_request_sms).performClick();
            waitFor(() -> server.lastCode(phone) != null && screen.viewPager.getCurrentItem() == 1);
            // Another second of main-looper time lets delayed UI work finish before the second
            // render.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(screen, root);
        }
    }

    private static void show(LandingScreen screen, View root) {
        System.out.println("== " + screen.getTitle() + " (page " + screen.viewPager.getCurrentItem() + ")");
        texts(root);
        try (FileOutputStream out = new FileOutputStream("target/landing-screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screenshot: target/landing-screen.png");
        } catch (Exception | LinkageError e) {
            System.out.println("No screenshot on this machine: " + e);
        }
    }

    private static void texts(View view) {
        // A hidden view is skipped together with all its children, so only what the user can see
        // is printed. EditText and Button are TextViews, so they print with their hints.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i));
    }
}
