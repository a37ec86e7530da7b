/*
 * Drives the sign-in flows through real screens under Robolectric, with the backend reset for each
 * test by BackendCase. Each test clicks buttons or fills fields, then either waits with alert()
 * for the error dialog's text or with next() for the screen started after success. It finally
 * checks the stored preferences and the backend's accounts. route() runs the splash and reports
 * where it sends the user, login() and forgot() fill in and submit the forms, and alert() reads
 * and closes each new message.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.services.mindcar.controller.UpdateSymbolService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 7: the start's routing, intro, login, forgot password, register, Facebook login and
 * the advert, through the screens against the backend stand-in.
 */
public class AuthTest extends BackendCase {

    /**
     * The last alert read; ShadowDialog keeps returning it after it closes, so alert() waits for a
     * different dialog.
     */
    private Dialog lastAlert;

    @Test
    public void splashRoutesByLanguageAndLoginStatus() {
        prefs.saveLanguage("");
        // Emptied so the next started service read below is the one this splash run starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        assertEquals(IntroActivity.class.getName(), route());
        assertEquals(UpdateSymbolService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // With a language set but no login, the splash leads to login; once "LOGIN" is saved, it
        // goes straight to the advert.
        prefs.saveLanguage("EN");
        assertEquals(LoginActivity.class.getName(), route());
        prefs.saveStatusLogin("LOGIN");
        assertEquals(AdvertiseActivity.class.getName(), route());
    }

    @Test
    public void introSavesTheChosenLanguageThenLogin() {
        prefs.saveLanguage("");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Choosing English stores "EN" and opens login with English labels.
        intro.findViewById(R.id.btn_english).performClick();
        assertEquals("EN", prefs.getLanguage());
        LoginActivity login = next(intro, LoginActivity.class);
        assertEquals("Log in", text(login, R.id.btn_login));
    }

    @Test
    public void loginChecksInputAndServerAnswers() {
        Backend.Account account = Backend.newAccount("ann@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Rejected on the screen for its format; the address has no dot after the at sign.
        login("ann@example", "secret1", login);
        assertEquals("Email Address format is invalidation.", alert());

        login("ann@example.com", "wrong", login);
        assertEquals("Email or password is incorrect.", alert());

        // A well-formed but unknown email gets its own message, distinct from the one for a wrong
        // password.
        login("bob@example.com", "secret1", login);
        assertEquals("There is no data found in the system. Please register again.", alert());

        login("ann@example.com", "secret1", login);
        next(login, AdvertiseActivity.class);
        // On success the saved token must resolve to this very account, and the device's push
        // token must have been sent to it.
        assertSame(account, Backend.account(prefs.getToken()));
        assertEquals("LOGIN", prefs.getStatusLogin());
        assertEquals(prefs.getPushToken(), account.pushToken);

        // a plus sign and a long top-level domain make a valid address
        Backend.newAccount("ann+car@example.online", "secret1");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login("ann+car@example.online", "secret1", again);
        next(again, AdvertiseActivity.class);
    }

    @Test
    public void forgotPasswordSucceedsOnlyForAnAccount() {
        Backend.newAccount("ann@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The same form answers differently only by whether the email belongs to an account.
        forgot(login, "ann@example.com");
        assertEquals("Completed successfully.", alert());
        forgot(login, "bob@example.com");
        assertEquals("Unsuccessful. Please try again.", alert());
    }

    @Test
    public void registerLogsInAndLandsOnTheAdvert() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        set(register, R.id.email, "new@example.com");
        set(register, R.id.password, "secret1");
        set(register, R.id.confirm_password, "secret2");
        // Mismatched passwords give an alert instead of a new screen.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Password wrong please try again.", alert());

        set(register, R.id.confirm_password, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        next(register, AdvertiseActivity.class);
        // Registration also signs in: the stored token maps to the new account.
        Backend.Account account = Backend.accountByEmail("new@example.com");
        assertSame(account, Backend.account(prefs.getToken()));
        assertEquals("LOGIN", prefs.getStatusLogin());
    }

    @Test
    public void facebookLoginOpensAnAccountForItsToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click completes without further input and hands over a fixed token, which the
        // backend stores on the account it signs in.
        login.findViewById(R.id.btn_login_facebook).performClick();
        next(login, AdvertiseActivity.class);
        Backend.Account account = Backend.account(prefs.getToken());
        assertEquals(LoginButton.LOCAL_ACCOUNT_TOKEN, account.facebookToken);
        assertEquals("LOGIN", prefs.getStatusLogin());
    }

    @Test
    public void advertShowsTheServersImageAndSkipOpensMain() {
        signIn("ann@example.com", "secret1");
        AdvertiseActivity advert = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        ImageView image = (ImageView) advert.findViewById(R.id.imageAd);
        // The image arrives from the server asynchronously, so the test waits for a drawable.
        await(() -> image.getDrawable() != null);

        advert.findViewById(R.id.btn_skip).performClick();
        Intent started = shadowOf(advert).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Advances the main looper by 3.5 seconds so a delayed start by the splash can fire; if none
     * fired, getComponent is called on null and the test fails.
     */
    private String route() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void login(String email, String password, LoginActivity login) {
        set(login, R.id.email, email);
        set(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * The latest dialog is the forgot-password form opened by the click just before.
     */
    private static void forgot(LoginActivity login, String email) {
        login.findViewById(R.id.textForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText(email);
        dialog.findViewById(R.id.acceptBtn).performClick();
    }

    /** Waits for a new alert and answers its text; the alert is then closed. */
    private String alert() {
        // A one-slot array lets the lambda hand out the dialog it found.
        Dialog[] shown = new Dialog[1];
        await(() -> {
            shown[0] = ShadowDialog.getLatestDialog();
            // A showing dialog with an alertText view marks a custom alert, so other dialogs such
            // as the connectors' loading ones are passed over.
            return shown[0] != null && shown[0] != lastAlert && shown[0].isShowing() && shown[0].findViewById(R.id.alertText) != null;
        });
        lastAlert = shown[0];
        // Closed before reading; its views keep their text after dismiss.
        lastAlert.dismiss();
        return ((TextView) lastAlert.findViewById(R.id.alertText)).getText().toString();
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
