/*
 * Runs the app once outside the suite. The server is started first so that Config.URL points at it
 * before SplashScreen is built. The main looper then advances 3.5 seconds, and the screen the
 * splash asked for is built from that same intent. Its visible text is printed depth-first.
 */
package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.services.mindcar.constant.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, launches SplashScreen under
 * Robolectric, lets its timer route, and prints what the next screen shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Config.URL = Backend.start();
        System.out.println("Backend stand-in at " + Config.URL);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Only work posted with a delay of at most 3500 ms runs; if the splash starts nothing by
        // then, next is null and the following lines throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass makes sure the named class is an Activity, and passing the intent gives the
        // screen its extras.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so visible children of a hidden parent are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
