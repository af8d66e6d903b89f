package com.dalbetra.cit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbetra.cit.gprs.LoginActivity;
import com.dalbetra.cit.gprs.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README start command (not part of the test run): starts the stub server, launches the app as
 * the launcher does, follows it to the login screen, prints what that screen shows and saves it as
 * target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Splash's server requests are served on the way, and the first screen it starts must be
        // the login screen.
        Activity login = Driver.follow(Driver.launch(SplashScreenActivity.class));
        assertTrue(login instanceof LoginActivity);
        View root = login.getWindow().getDecorView();
        // The promo banners load on Picasso's thread, then fade in.
        Driver.await(login, () -> !loading(root));
        // One more second of shadow time lets the fade-in finish before printing and drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen: " + login.getClass().getSimpleName());
        print(root);

        // Measure and lay out at the window's own size, so the bitmap matches what was printed.
        // NATIVE graphics mode makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/login.png");
    }

    /** Whether a progress spinner still shows somewhere in the view tree. */
    private static boolean loading(View view) {
        // A hidden subtree counts as not loading, even with a spinner inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        } else if (view instanceof ProgressBar) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** One line per visible text, hint or button, in screen order. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            // An empty field prints as underscores, so a blank input still shows in the output.
            System.out.println(field.getHint() + ": " + (field.length() > 0 ? field.getText() : "____"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
