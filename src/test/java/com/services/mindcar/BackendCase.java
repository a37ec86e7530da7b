package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.util.DialogConnect;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh backend stand-in at Config.URL, the fonts that SplashScreen
 * loads, and a wait for the connectors, which answer from background threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {

    protected SaveSharedPreference prefs;

    @Before
    public void startBackend() throws Exception {
        Config.URL = Backend.start();
        Backend.reset();
        // Glide keeps one instance, with its cache folder, for the process; each test has a new
        // app folder, so the old instance is dropped.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        prefs = new SaveSharedPreference(RuntimeEnvironment.getApplication());
        prefs.saveLanguage("EN");
        Robolectric.buildActivity(SplashScreen.class).setup();
    }

    /** A signed-in account, as LoginActivity leaves it; answers the account. */
    protected Backend.Account signIn(String email, String password) {
        Backend.Account account = Backend.newAccount(email, password);
        prefs.saveToken(Backend.login(account));
        prefs.saveStatusLogin("LOGIN");
        return account;
    }

    /** Presses the key on the screen; answers whether the screen kept it from default handling. */
    protected static boolean press(Activity screen, int keyCode) {
        return screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Waits until no connector's dialog shows. */
    protected static <T> T settle(T screen) {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogConnect && d.isShowing()));
        return screen;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the activity to start the next screen, checks its class and starts it. Intents
     * that name no screen, such as a permission request, are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
