/*
 * Drives the item reminder screen and the to-do list under Robolectric against in-memory backend
 * data. Each test makes one car through oneCar and opens SettingNotificationDirectActivity for an
 * item through static fields of ItemDetailActivity. It then edits and saves, and checks both the
 * Backend car's settings map and the to-do list rows. Some tests write the settings map directly,
 * such as a past time_start, so a reminder is due without waiting. Each screen builder waits on a
 * condition before returning, so assertions see loaded data.
 */
package com.services.mindcar;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends BackendCase {

    /**
     * The date format of the to-do rows' detail text: day and month in two digits, year in four,
     * separated by slashes.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Set by oneCar; tests read car.settings after a save and write it to make a reminder due.
     */
    private Backend.Car car;

    /** A signed-in account with one car at 12000 km, the current car of the main screen. */
    private void oneCar() {
        Backend.Account account = signIn("remind@example.com", "secret1");
        // The car is made directly on the Backend, not through the app's add-car screens.
        car = Backend.newCar(account);
        car.fields.put("mile_number", "12000");
        // The reminder screens take the current car from these static fields, and 12000 km is the
        // base of every distance: a target of 12500 leaves 500.
        MainActivity.idCarCurrent = car.id;
        MainActivity.milesCarCurrent = "12000";
        MainActivity.nameCarCurrent = "Toyota Vios";
    }

    /** Opens the reminder settings of an item, as the item detail's setting row does. */
    private static SettingNotificationDirectActivity settings(String id, String type, String title) {
        // The intent carries no extras, so the item id, type and title reach the screen only
        // through these static fields, which must be set before the activity is built.
        ItemDetailActivity.refID = id;
        ItemDetailActivity.refType = type;
        ItemDetailActivity.refTitle = title;
        return loaded(Robolectric.buildActivity(SettingNotificationDirectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingNotificationDirectActivity.class)).setup().get());
    }

    private static SettingNotificationDirectActivity loaded(SettingNotificationDirectActivity screen) {
        // The screen counts as loaded once switchStatus has an entry; its first entry reads "1"
        // for a reminder saved switched on.
        await(() -> !screen.switchStatus.isEmpty());
        return screen;
    }

    /** Types the text one key at a time, as the keyboard does. */
    private static void type(EditText field, String text) {
        // Clearing first and then appending one character per call lets any listener on the field
        // see each partial value ("1", "12" and so on up to "12500"), so the distance left updates
        // as it does under typing.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Switches the reminder on, taps Done, confirms and waits for the saved text. */
    private static void save(SettingNotificationDirectActivity screen) {
        // Order matters: the switch is turned on before Done, and Done opens a confirm dialog
        // whose accept button sends the save.
        screen.findViewById(R.id.settingNotification).performClick();
        screen.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        // The newest dialog may still be the confirm dialog, which has no alertText view, so the
        // null check keeps waiting until the result dialog shows the success text.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView alert = (TextView) dialog.findViewById(R.id.alertText);
            return alert != null && dialog.isShowing() && "Completed successfully.".equals(alert.getText().toString());
        });
    }

    private static String text(SettingNotificationDirectActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ToDoListActivity toDoList() {
        ToDoListActivity list = Robolectric.buildActivity(ToDoListActivity.class).setup().get();
        // The first list's adapter is tested as the sign that the screen has its data; tests read
        // both lists after this wait.
        await(() -> list.listViewData1.getAdapter() != null);
        return list;
    }

    /** A row of one of the to-do list's two lists, as it shows. */
    private static View row(ListView list, int position) {
        // A null convert view makes the adapter build a fresh row on each call, so the row's text
        // is read as the adapter binds it, without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reminderByMileageIsSavedShownAgainAndDue() {
        oneCar();
        SettingNotificationDirectActivity screen = settings("14", "clean", "Car wash");
        // Typing 12500 with the car at 12000 shows 12500 - 12000 = 500 km left.
        type((EditText) screen.findViewById(R.id.distanceNear), "12500");
        assertEquals("500", text(screen, R.id.distanceIn));
        save(screen);
        // The target is stored without grouping, as "12500", under the item's id 14.
        assertEquals("12500", car.settings.get(14).get("mile_near"));

        screen = settings("14", "clean", "Car wash");
        assertEquals("1", screen.switchStatus.get(0));
        assertEquals("500", text(screen, R.id.distanceIn));
        // Reopened, the field shows the stored target with a thousands separator.
        assertEquals("12,500", text(screen, R.id.distanceNear));

        ToDoListActivity list = toDoList();
        // The mileage reminder is the only due row; mileage rows put their text in the title and
        // detail2 views.
        assertEquals(1, list.listViewData1.getAdapter().getCount());
        View row = row(list.listViewData1, 0);
        assertEquals("Car wash", text(row, R.id.title));
        assertEquals("500 k.m.", text(row, R.id.detail2));
        // The car has no act or insurance date, so the second list's textListNull2 view is
        // visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.textListNull2).getVisibility());
    }

    @Test
    public void tireTreadSavesItsDistance() {
        oneCar();
        SettingNotificationDirectActivity screen = settings("12", "check", "Tire tread");
        type((EditText) screen.findViewById(R.id.distanceNear), "12500");
        save(screen);
        assertEquals("12500", car.settings.get(12).get("mile_near"));
        assertEquals("500 k.m.", text(row(toDoList().listViewData1, 0), R.id.detail2));
    }

    @Test
    public void brakeFluidShowsSavesAndFallsDueByItsFixedPeriod() {
        oneCar();
        SettingNotificationDirectActivity screen = settings("3", "check", "Brake fluid");
        // Brake fluid shows a six-month period before any choice is made, and a save stores it as
        // "6_M".
        assertEquals(" 6 months", text(screen, R.id.notification_duration_value));
        save(screen);
        assertEquals("6_M", car.settings.get(3).get("time"));

        // Starting six months and one day ago puts the due date one day in the past; rows due by
        // time use title2 rather than title.
        LocalDate start = LocalDate.now().minusMonths(6).minusDays(1);
        car.settings.get(3).put("time_start", start.toString());
        assertEquals("Brake fluid", text(row(toDoList().listViewData1, 0), R.id.title2));
    }

    @Test
    public void reminderByDurationIsPickedSavedShownAgainAndDueOnceItPassed() {
        oneCar();
        SettingNotificationDirectActivity screen = settings("1", "check", "Engine oil");
        screen.findViewById(R.id.settingNotificationDuration).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("MAIN_SETTING", picker.getStringExtra("refPage"));
        SettingNotificationDurationActivity durations = Robolectric.buildActivity(SettingNotificationDurationActivity.class, picker).setup().get();
        // Menu3 is the choice that the screen then shows as " 1 month" and saves as "1_M".
        durations.findViewById(R.id.Menu3).performClick();
        durations.findViewById(R.id.btn_done).performClick();
        // Done on the picker starts the reminder settings again, and that new instance must be
        // loaded before it is read.
        screen = loaded(next(durations, SettingNotificationDirectActivity.class));
        assertEquals(" 1 month", text(screen, R.id.notification_duration_value));
        save(screen);
        assertEquals("1_M", car.settings.get(1).get("time"));

        screen = settings("1", "check", "Engine oil");
        assertEquals(" 1 month", text(screen, R.id.notification_duration_value));

        // A month has passed since the reminder was set.
        LocalDate start = LocalDate.now().minusMonths(1).minusDays(3);
        car.settings.get(1).put("time_start", start.toString());
        ToDoListActivity list = toDoList();
        View row = row(list.listViewData1, 0);
        assertEquals("Engine oil", text(row, R.id.title2));
        // Start is one month and three days back, so the due date (start plus one month) is three
        // days past; the row counts 0 days, not -3, and shows that due date in SHOWN format.
        assertEquals("On 0 day [" + start.plusMonths(1).format(SHOWN) + "]", text(row, R.id.detail4));
    }

    @Test
    public void toDoListShowsOnlyWhatIsDueAndTheActWarning() {
        oneCar();
        LocalDate today = LocalDate.now();
        reminder(14, "mile_near", "12300");                 // 300 km left: due soon
        // Started 25 days ago with a one-month period, so it is due in 5 or 6 days, depending on
        // the month's length.
        reminder(1, "time", "1_M").put("time_start", today.minusDays(25).toString());
        reminder(21, "mile_near", "20000");                 // far away
        reminder(2, "mile_near", "12100").put("notification", "0"); // switched off
        // The act expires in 10 days and the insurance expired yesterday, and both show in the
        // second list.
        car.fields.put("act_date", today.plusDays(10).toString());
        car.fields.put("insurance_date", today.minusDays(1).toString());

        ToDoListActivity list = toDoList();
        // Only items 14 and 1 are listed: item 21 still has 8000 km left and item 2 is switched
        // off.
        assertEquals(2, list.listViewData1.getAdapter().getCount());
        LocalDate due = today.minusDays(25).plusMonths(1);
        // The days are counted with ChronoUnit so the expectation follows the month's length; the
        // time row comes first, before the mileage row.
        assertEquals("On " + ChronoUnit.DAYS.between(today, due) + " day [" + due.format(SHOWN) + "]",
                text(row(list.listViewData1, 0), R.id.detail4));
        View near = row(list.listViewData1, 1);
        assertEquals("300 k.m.", text(near, R.id.detail2));

        assertEquals(2, list.listViewData2.getAdapter().getCount());
        View act = row(list.listViewData2, 0);
        assertEquals("Compulsory insurance (Act) expires", text(act, R.id.title));
        // The act row's detail starts with a space before "On".
        assertEquals(" On " + today.plusDays(10).format(SHOWN), text(act, R.id.detail1));
        assertEquals("Your car insurance has expired.", text(row(list.listViewData2, 1), R.id.title2));

        near.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("refID"));
        assertEquals("clean", detail.getStringExtra("refType"));
        assertEquals("TODO", detail.getStringExtra("refPage"));
    }

    /** An item reminder that is switched on, with one setting. */
    private Map<String, String> reminder(int item, String key, String value) {
        // Replaces any earlier settings of the item and returns the map, so a caller can add keys
        // such as time_start.
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("notification", "1");
        settings.put(key, value);
        car.settings.put(item, settings);
        return settings;
    }

    @Test
    public void enterOnTheTargetMileageClearsOneBelowTheCarAndLeavesAnEmptyField() {
        oneCar();
        SettingNotificationDirectActivity screen = settings("14", "clean", "Car wash");
        EditText near = (EditText) screen.findViewById(R.id.distanceNear);
        near.setText("");
        near.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", near.getText().toString());

        // 9000 is below the car's 12000 km, so Enter clears it just as it clears an empty field.
        type(near, "9000");
        near.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", near.getText().toString());
    }
}
