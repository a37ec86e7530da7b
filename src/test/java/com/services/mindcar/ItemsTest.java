/*
 * Drives the item detail and record screens in Robolectric against the Backend, seeding an account
 * and a car through Backend objects and then asserting on both the widgets and the Backend
 * records. openItem runs before each test and leaves one car with check item 1 unlocked and a
 * last-known GPS fix. detail() walks from MainActivity to that item's ItemDetailActivity, and
 * recordScreen and record continue to SettingNotificationActivity and save. The static flags on
 * SplashScreen and MainActivity are shared across activities, so openItem resets them and some
 * tests read them back.
 */
package com.services.mindcar;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.services.mindcar.constant.Config;

import org.junit.Before;
import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemsTest extends BackendCase {

    /**
     * The seeded account and car; tests change their points, history, settings and mileSetAt
     * directly and assert on them after UI actions.
     */
    private Backend.Account account;
    private Backend.Car car;

    /** A signed-in account with one car whose first check item (engine oil) is open; a GPS fix. */
    @Before
    public void openItem() {
        account = signIn("items@example.com", "secret1");
        car = Backend.newCar(account);
        // The car's fields map holds the keys the screens display, so mile_number 12000 is the
        // value a recorded row shows later.
        car.fields.put("brand", "Toyota");
        car.fields.put("model", "Vios");
        car.fields.put("mile_number", "12000");
        // Unlocking item 1 here skips the points purchase that MainTest exercises, so a record
        // starts from the account's unspent balance.
        car.unlocked.add(1);
        // These static fields outlive any one activity, so they are set to known values before
        // each test; checksTheMileageBothWays reads StatusUpdateMiles back.
        SplashScreen.StatusUpdateMiles = "NONE";
        MainActivity.statusRefresh = false;
        MainActivity.priceService = 0;

        // Granted location permission, an enabled GPS provider and a last-known fix at 13.75,100.5
        // give a record its location, asserted later as "13.75,100.5".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.75);
        fix.setLongitude(100.5);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The main screen, then a tap on its first check item: the item's detail, loaded. */
    private ItemDetailActivity detail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TwoWayView row = (TwoWayView) main.findViewById(R.id.listViewDataCategoryCheck);
        // A one-element array lets the await lambda hand the captured intent out, since a lambda
        // can only read effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> {
            // The click is retried on each poll once the check row has its 13 items;
            // getNextStartedActivity consumes each queued intent, so other started activities are
            // dropped and polling goes on until ItemDetailActivity is the one started.
            if (row.getAdapter() != null && row.getAdapter().getCount() == 13) {
                row.getAdapter().getView(0, null, row).performClick();
            }
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(ItemDetailActivity.class.getName());
        });
        return settle(Robolectric.buildActivity(ItemDetailActivity.class, started[0]).setup().get());
    }

    private static String alert() {
        // Reads the most recently created dialog without checking that it still shows, so it
        // expects the alert in question to be the last dialog opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alertText)).getText().toString();
    }

    private static void accept() {
        // Presses accept on the latest dialog; callers use it both to confirm a save and to
        // dismiss the result alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
    }

    /** Opens the record screen from the detail, waits for the item's settings. */
    private static SettingNotificationActivity recordScreen(ItemDetailActivity detail) {
        detail.findViewById(R.id.boxSettingNotification).performClick();
        return settle(next(detail, SettingNotificationActivity.class));
    }

    /** Records the service at that price and confirms: answers the screen, showing its answer. */
    private static SettingNotificationActivity record(SettingNotificationActivity screen, String price) {
        screen.amount.setText(price);
        // Done opens a confirmation that accept answers, and only after settle does the save's
        // result alert appear for alert() to read.
        screen.findViewById(R.id.btn_done).performClick();
        accept();
        return settle(screen);
    }

    /**
     * Builds a record in the shape car.history holds, with fixed mileage 11000 and location; date
     * uses dd/MM/yyyy as the detail list displays it.
     */
    private static Map<String, String> entry(String id, String item, String price, String date, String points) {
        Map<String, String> entry = new HashMap<String, String>();
        entry.put("id", id);
        entry.put("item_id", item);
        entry.put("price", price);
        entry.put("mile_number", "11000");
        entry.put("location", "13.75,100.5");
        entry.put("date", date);
        entry.put("points", points);
        return entry;
    }

    @Test
    public void recordsAServiceWithAPriceAndAReminder() {
        ItemDetailActivity detail = detail();
        // With no history the empty placeholder shows and the list box is hidden.
        assertEquals(View.VISIBLE, detail.list_null.getVisibility());
        assertEquals(View.GONE, detail.boxShowList.getVisibility());

        SettingNotificationActivity screen = recordScreen(detail);
        screen.amount.setText("1500");
        // The duration picker's Menu3 comes back as "1 month" and is stored in the car settings as
        // "1_M", while the typed 1500 survives the round trip through the picker.
        screen.findViewById(R.id.settingNotificationDuration).performClick();
        SettingNotificationDurationActivity picker = next(screen, SettingNotificationDurationActivity.class);
        picker.findViewById(R.id.Menu3).performClick();
        picker.findViewById(R.id.btn_done).performClick();
        screen = settle(next(picker, SettingNotificationActivity.class));
        assertEquals("1500", screen.amount.getText().toString());
        assertEquals("1 month", screen.notification_duration_value.getText().toString().trim());

        // Toggling the notification row is what sets the item's "notification" setting to "1".
        screen.findViewById(R.id.settingNotification).performClick();
        record(screen, "1500");
        assertEquals(screen.getString(R.string.alert_save_finish_en), alert());
        // One record takes the balance from the 300 a new account shows in MainTest to 310, so a
        // record is worth 10 points here.
        assertEquals(310, account.points);
        assertEquals("1_M", car.settings.get(1).get("time"));
        assertEquals("1", car.settings.get(1).get("notification"));
        assertEquals("13.75,100.5", car.history.get(0).get("location"));

        // Dismissing the success alert returns to ItemDetailActivity, which now lists the record.
        accept();
        detail = settle(next(screen, ItemDetailActivity.class));
        assertEquals(View.VISIBLE, detail.boxShowList.getVisibility());
        // The total gets a thousands separator: 1500 becomes "1,500 ฿".
        assertEquals("1,500 ฿", detail.titleTotalAmount.getText().toString());
        View row = detail.listViewData1.getAdapter().getView(0, null, detail.listViewData1);
        // The row shows the car's mile_number at record time, 12000, and today's date in
        // dd/MM/yyyy.
        assertEquals("12000", ((TextView) row.findViewById(R.id.miles)).getText().toString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The recorded price is not carried into the next record.
        assertEquals("", recordScreen(detail).amount.getText().toString());
    }

    @Test
    public void switchRowsWaitForTheItemsSettings() {
        ItemDetailActivity detail = detail();
        assertFalse(press(detail, KeyEvent.KEYCODE_VOLUME_UP));
        // a server that answers with errors: the switches' state stays unknown, and taps do nothing
        Config.URL += "/down";
        SettingNotificationActivity screen = recordScreen(detail);
        // Each of the three switch rows is tapped; with no settings loaded none of them writes a
        // state into switchStatus.
        for (int row : new int[] {R.id.settingNotification, R.id.settingNotificationDurationSwitch, R.id.settingNotificationDistance}) {
            screen.findViewById(row).performClick();
        }
        assertTrue(screen.switchStatus.isEmpty());
    }

    @Test
    public void refusesTheSameItemAgainTheSameDay() {
        ItemDetailActivity detail = detail();
        record(recordScreen(detail), "800");
        assertEquals(detail.getString(R.string.alert_save_finish_en), alert());

        // A second record of item 1 on the same day is refused with the next-day alert: history
        // keeps one entry and the balance stays 310, so the refused save awards nothing.
        record(recordScreen(detail), "900");
        assertEquals(detail.getString(R.string.alert_stamp_nextday_en), alert());
        assertEquals(1, car.history.size());
        assertEquals(310, account.points);
    }

    @Test
    public void showsTheHistoryWithItsTotal() {
        // Entry h2 is for item 2, so the detail for item 1 lists two rows and totals 1200 + 500 =
        // 1700, shown as "1,700 ฿".
        car.history.add(entry("h1", "1", "1200", "02/01/2024", "10"));
        car.history.add(entry("h2", "2", "999", "03/01/2024", "10"));
        car.history.add(entry("h3", "1", "500", "04/02/2024", "10"));
        ItemDetailActivity detail = detail();

        ListView list = detail.listViewData1;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1,700 ฿", detail.titleTotalAmount.getText().toString());
        // Position 1 is the second item-1 entry, h3.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("500 ฿", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("04/02/2024", ((TextView) row.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void deletingAnEntryGivesItsPointsBack() {
        car.history.add(entry("h1", "1", "1200", "02/01/2024", "10"));
        // The balance is set so the deletion can be traced: 310 minus the entry's 10 points gives
        // 300.
        account.points = 310;
        ItemDetailActivity detail = detail();

        ListView list = detail.listViewData1;
        // Delete asks for confirmation, which accept answers; settle then waits for the deletion
        // and the refreshed balance.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iconDelete).performClick();
        accept();
        settle(detail);
        // The static showPoint view on MainActivity is updated as well as the account.
        assertEquals("300 POINTS", MainActivity.showPoint.getText().toString());
        assertEquals(300, account.points);
        assertTrue(car.history.isEmpty());
        // With the only entry gone the empty placeholder returns.
        assertEquals(View.VISIBLE, detail.list_null.getVisibility());
    }

    @Test
    public void checksTheMileageBothWays() {
        // set 30 days ago: it must be entered again before anything else
        long month = 30L * 24 * 60 * 60 * 1000;
        car.mileSetAt -= month;
        ItemDetailActivity detail = detail();
        // A mileage older than the month marks StatusUpdateMiles NOUPDATE, blanks the field and
        // disables both record boxes until a mileage is entered.
        assertEquals("NOUPDATE", SplashScreen.StatusUpdateMiles);
        assertEquals("", detail.miles_number.getText().toString());
        assertFalse(detail.boxSettingNotification.isEnabled());
        assertFalse(detail.boxSettingNotificationDirect.isEnabled());

        detail.miles_number.setText("12800");
        // Pressing done on the keyboard saves the mileage; the car, the static milesCarCurrent and
        // both boxes reflect 12800 afterwards.
        detail.miles_number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(detail);
        assertEquals(detail.getString(R.string.alert_save_finish_en), alert());
        assertEquals("12800", car.fields.get("mile_number"));
        assertEquals("12800", MainActivity.milesCarCurrent);
        assertTrue(detail.boxSettingNotification.isEnabled());
        assertTrue(detail.boxSettingNotificationDirect.isEnabled());

        // old again and left unsaved, then set elsewhere today: it stands, deletes are allowed
        car.mileSetAt -= month;
        // Opened with the stale mileage and left without saving.
        detail();
        // mileSetAt set to now, as after a save on another screen: the detail opened next shows
        // UPDATE with the saved 12800, and recording is enabled again.
        car.mileSetAt = System.currentTimeMillis();
        detail = detail();
        assertEquals("UPDATE", SplashScreen.StatusUpdateMiles);
        assertEquals("12800", detail.miles_number.getText().toString());
        assertTrue(detail.boxSettingNotification.isEnabled());
    }
}
