/*
 * Checks SettingActivity's notification switch, language change and logout, and the symbol list,
 * against in-memory backend data and the app's prefs. The switch's state is read from the drawable
 * resource its icon background was made from, so a test can wait until the server's answer has
 * been drawn. A failing server is made by appending "/down" to Config.URL: no route matches such a
 * path, so every request gets a Fail answer. Logout is checked both in prefs and by asking the
 * server about the old token.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.services.mindcar.constant.Config;
import com.services.mindcar.controller.UpdateSymbolService;
import com.services.mindcar.util.DBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 21 and 22: Settings (notification switch, language, logout) and the symbol list.
 */
public class SettingsTest extends BackendCase {

    /** The drawable the notification switch shows, or 0 before the server answered. */
    private static int switchShown(SettingActivity settings) {
        ImageView icon = (ImageView) settings.findViewById(R.id.iconSwitch);
        // getCreatedFromResId names the drawable resource the background was built from; with no
        // background the answer is 0.
        return icon.getBackground() == null ? 0 : shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    private static SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Returns only once a switch state from the server has been drawn.
        await(() -> switchShown(settings) != 0);
        return settings;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationSwitchOffSurvivesReopeningSettings() {
        Backend.Account account = signIn("set@example.com", "secret1");
        SettingActivity settings = openSettings();
        // A new account starts with notifications on.
        assertEquals(R.drawable.switch_on, switchShown(settings));

        settings.findViewById(R.id.Menu2).performClick();
        // Waits until the tap has turned the account's flag off on the server before reading the
        // icon.
        await(() -> !account.notification);
        assertEquals(R.drawable.switch_off, switchShown(settings));

        // A fresh screen reads the state back from the server, so the switch still shows off.
        assertEquals(R.drawable.switch_off, switchShown(openSettings()));
    }

    @Test
    public void notificationSwitchWaitsForTheServersState() {
        signIn("set@example.com", "secret1");
        // a server that answers with errors: the switch's state stays unknown, and a tap does nothing
        Config.URL += "/down";
        SettingActivity settings = settle(Robolectric.buildActivity(SettingActivity.class).setup().get());
        settings.findViewById(R.id.Menu2).performClick();
        // With no known state, the icon has no background, before and after the tap.
        assertEquals(0, switchShown(settings));

        // volume is left to the system; back returns to the main screen below, closing this one
        assertFalse(press(settings, KeyEvent.KEYCODE_VOLUME_UP));
        press(settings, KeyEvent.KEYCODE_BACK);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void languageChangeShowsOnScreensOpenedAfter() {
        signIn("lang@example.com", "secret1");
        SettingActivity settings = openSettings();
        assertEquals("Settings", text(settings, R.id.head_page));

        settings.findViewById(R.id.Menu1).performClick();
        // Menu1 of the settings opens the language chooser, where Menu1 picks Thai.
        ChangeLanguageActivity language = next(settings, ChangeLanguageActivity.class);
        language.findViewById(R.id.Menu1).performClick();
        language.findViewById(R.id.btn_done).performClick();
        assertEquals("TH", prefs.getLanguage());

        // Screens built after the change show Thai text, including the main screen reached by back
        // from settings.
        SettingActivity thai = next(language, SettingActivity.class);
        assertEquals("ตั้งค่า", text(thai, R.id.head_page));
        thai.findViewById(R.id.iconBack).performClick();
        MainActivity main = next(thai, MainActivity.class);
        assertEquals("ตรวจเช็ค", text(main, R.id.titleCategoryCheck));
    }

    @Test
    public void logoutOpensLoginAndEndsTheToken() throws Exception {
        signIn("out@example.com", "secret1");
        String token = prefs.getToken();
        SettingActivity settings = openSettings();

        // Menu4 asks for confirmation, and logout runs only on accept.
        settings.findViewById(R.id.Menu4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        next(settings, LoginActivity.class);

        assertEquals("", prefs.getToken());
        assertEquals("LOGOUT", prefs.getStatusLogin());
        // The old token is sent to the server, and the server answers Fail, so the token has ended
        // there as well.
        try (InputStream in = new URL(Config.URL + "/api/client/setting/" + token).openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("Fail", answer.getString("status"));
        }
    }

    @Test
    public void logoutOfAnEndedTokenSaysItFailedInThai() {
        signIn("fail@example.com", "secret1");
        String token = prefs.getToken();
        prefs.saveLanguage("TH");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Ending the token on the server after the screen has opened makes the app's logout
        // request fail.
        Backend.logout(token);

        settings.findViewById(R.id.Menu4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.acceptBtn).performClick();
        // The confirm dialog stays the newest until the error dialog replaces it, so both
        // conditions are needed.
        await(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertText) != null);

        assertEquals("ออกจากระบบไม่สำเร็จ",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertText)).getText().toString());
        // A failed logout leaves the token stored.
        assertEquals(token, prefs.getToken());
    }

    @Test
    public void symbolsStoredByTheServiceShowInTheChosenLanguage() {
        prefs.saveLanguage("TH");
        SymbolActivity empty = Robolectric.buildActivity(SymbolActivity.class).setup().get();
        assertEquals(0, ((GridView) empty.findViewById(R.id.listViewDataSymbol)).getAdapter().getCount());

        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addSymbol("99", "เก่า", "Old", "old.png");
        // a server that answers with errors leaves the stored symbols in place
        String server = Config.URL;
        Config.URL = server + "/down";
        // The failed fetch leaves the stored row "99" in first place.
        Robolectric.buildService(UpdateSymbolService.class).create();
        assertEquals("99", db.getSymbol().get(0).getId());
        // The URL is restored before the second run, whose four symbols replace the stored rows;
        // size 4 with first id "1" shows that row "99" is gone.
        Config.URL = server;
        Robolectric.buildService(UpdateSymbolService.class).create();
        await(() -> db.getSymbol().size() == 4);
        assertEquals("1", db.getSymbol().get(0).getId());

        SymbolActivity symbols = Robolectric.buildActivity(SymbolActivity.class).setup().get();
        GridView grid = (GridView) symbols.findViewById(R.id.listViewDataSymbol);
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // With Thai chosen, the cell shows the symbol's Thai name.
        assertEquals("ไฟเตือนเครื่องยนต์", ((TextView) cell.findViewById(R.id.name)).getText().toString());
    }
}
