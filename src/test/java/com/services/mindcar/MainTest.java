/*
 * Exercises MainActivity with two seeded cars: the car pager, the four category rows of item
 * cells, unlocking an item for points, saving a mileage and the drawer entries. twoCars signs in
 * and creates the cars, start builds the activity and waits for its pager adapter, and row, cell
 * and tap reach the TwoWayView rows by id. Much of the screen is read through static MainActivity
 * fields such as viewPager, showPoint, head_page and miles_number, and the selected car is read
 * from prefs. Result alerts are found with awaitAlert because a confirmation dialog may still be
 * among the shown dialogs.
 */
package com.services.mindcar;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends BackendCase {

    private Backend.Account account;
    /**
     * first is created before second and is the car shown after start.
     */
    private Backend.Car first, second;

    /** An account with two cars, signed in. */
    private void twoCars() {
        account = signIn("main@example.com", "secret1");
        first = car("Toyota", "Vios", "1000");
        second = car("Honda", "Jazz", "2000");
    }

    /**
     * Fills the fields the car pages and header read; image points at a backend file named after
     * the car id.
     */
    private Backend.Car car(String brand, String model, String miles) {
        Backend.Car car = Backend.newCar(account);
        car.fields.put("brand", brand);
        car.fields.put("model", model);
        car.fields.put("license_number", "AB 1234");
        car.fields.put("car_year", "2015");
        car.fields.put("mile_number", miles);
        car.fields.put("image", Backend.fileUrl("car" + car.id + ".png"));
        return car;
    }

    /** Starts MainActivity and waits for its car pages. */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null pager adapter is taken as the sign that the car pages are loaded.
        await(() -> MainActivity.viewPager.getAdapter() != null);
        return main;
    }

    private static ListAdapter row(MainActivity main, int id) {
        return ((TwoWayView) main.findViewById(id)).getAdapter();
    }

    private static View cell(MainActivity main, int rowId, int position) {
        // Builds a fresh cell view from the row's adapter rather than reading a laid-out child, so
        // positions off screen can be checked too.
        TwoWayView list = (TwoWayView) main.findViewById(rowId);
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(MainActivity main, int rowId, int position) {
        cell(main, rowId, position).performClick();
    }

    /** Waits for a custom alert with that text, and answers it. */
    private static Dialog awaitAlert(String text) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            // Every shown dialog is scanned, not just the latest, and only one still showing with
            // exactly that alert text counts; if several match, the last in the list is returned.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView alert = (TextView) dialog.findViewById(R.id.alertText);
                if (alert != null && dialog.isShowing() && text.equals(alert.getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void showsBothCarsWithTheirPoints() {
        twoCars();
        // item 1 open and due by mileage, so it shows the due badge; item 2 stays locked
        first.unlocked.add(1);
        // With notification on and mile_near 900 against the car's 1000 miles, cell 0 shows
        // iconStatus and no lock.
        first.settings.put(1, new HashMap<>(Map.of("notification", "1", "mile_near", "900")));
        MainActivity main = start();
        await(() -> row(main, R.id.listViewDataCategoryCheck) != null && row(main, R.id.listViewDataCategoryCheck).getCount() == 13);
        assertEquals(View.VISIBLE, cell(main, R.id.listViewDataCategoryCheck, 0).findViewById(R.id.iconStatus).getVisibility());
        assertEquals(View.GONE, cell(main, R.id.listViewDataCategoryCheck, 0).findViewById(R.id.iconLock).getVisibility());
        assertEquals(View.VISIBLE, cell(main, R.id.listViewDataCategoryCheck, 1).findViewById(R.id.iconLock).getVisibility());

        // Three pages: one per car plus the add page at index 2.
        assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
        // A newly signed-in account shows 300 points.
        assertEquals("300 POINTS", MainActivity.showPoint.getText().toString());
        assertEquals("Toyota Vios", MainActivity.head_page.getText().toString());
        assertEquals("1000", MainActivity.miles_number.getText().toString());

        MainActivity.viewPager.setCurrentItem(1);
        // Selecting page 1 makes the second car the default in prefs, and the header and mileage
        // follow it.
        await(() -> second.id.equals(prefs.getDefaultCarID()));
        assertEquals("Honda Jazz", MainActivity.head_page.getText().toString());
        assertEquals("2000", MainActivity.miles_number.getText().toString());
        // the four rows of the second car, all locked
        await(() -> row(main, R.id.listViewDataCategoryRepair).getCount() == 13
                && cell(main, R.id.listViewDataCategoryCheck, 0).findViewById(R.id.iconLock).getVisibility() == View.VISIBLE);
        // Row sizes: check and repair have 13 cells, clean 7, change 5.
        assertEquals(7, row(main, R.id.listViewDataCategoryClean).getCount());
        assertEquals(5, row(main, R.id.listViewDataCategoryChange).getCount());

        // the add page keeps its placeholder when a car is selected again
        MainActivity.viewPager.setCurrentItem(2);
        MainActivity.viewPager.setCurrentItem(0);
        await(() -> first.id.equals(prefs.getDefaultCarID()));
        // page(2) is the add page; it keeps the no-car image and no car image.
        assertEquals(View.VISIBLE, ScreenSlidePageFragment.page(2).imageNoCar.getVisibility());
        assertEquals(View.GONE, ScreenSlidePageFragment.page(2).imageCar.getVisibility());
        assertEquals("Toyota Vios", MainActivity.head_page.getText().toString());
        assertFalse(press(main, KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void unlocksAnItemForPointsThenOpensIt() {
        twoCars();
        MainActivity main = start();
        await(() -> row(main, R.id.listViewDataCategoryClean) != null && row(main, R.id.listViewDataCategoryClean).getCount() == 7);

        // Tapping a locked cell opens a confirmation; accepting it spends points.
        tap(main, R.id.listViewDataCategoryClean, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        Dialog done = awaitAlert(main.getString(R.string.alert_unlock_item_finish_en));
        // The unlock cost 100 points, 300 down to 200, and id 14 is unlocked only on the first,
        // selected car.
        assertEquals(200, account.points);
        assertTrue(first.unlocked.contains(14));
        assertFalse(second.unlocked.contains(14));

        done.findViewById(R.id.acceptBtn).performClick();
        await(() -> "200 POINTS".equals(MainActivity.showPoint.getText().toString()));
        // Drains any intent already queued so the next read returns the one started by the second
        // tap.
        shadowOf(main).getNextStartedActivity();
        tap(main, R.id.listViewDataCategoryClean, 0);
        // Once unlocked, the same cell opens ItemDetailActivity with the item id, category and
        // title as extras.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("refID"));
        assertEquals("clean", detail.getStringExtra("refType"));
        assertEquals("Car wash", detail.getStringExtra("refTitle"));
    }

    @Test
    public void refusesAnUnlockWithTooFewPoints() {
        twoCars();
        // 50 points is below the 100 the unlock cost in the previous test, so the unlock is
        // refused and nothing changes.
        account.points = 50;
        MainActivity main = start();
        await(() -> row(main, R.id.listViewDataCategoryCheck) != null && row(main, R.id.listViewDataCategoryCheck).getCount() == 13);

        tap(main, R.id.listViewDataCategoryCheck, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        awaitAlert(main.getString(R.string.alert_unlock_item_fail_en));
        assertEquals(50, account.points);
        assertTrue(first.unlocked.isEmpty());
    }

    @Test
    public void savesANewMileageShownAgainAfterARestart() {
        twoCars();
        start();
        MainActivity.viewPager.setCurrentItem(1);
        await(() -> second.id.equals(prefs.getDefaultCarID()));

        // Tapping the mileage swaps the pager adapter, which is how the wait detects that editing
        // has begun.
        Object pages = MainActivity.viewPager.getAdapter();
        MainActivity.miles_number.performClick();
        await(() -> MainActivity.viewPager.getAdapter() != pages);
        MainActivity.miles_number.setText("2500");
        // The adapter is captured again so the reload after the save can be told apart from the
        // edit swap.
        Object editing = MainActivity.viewPager.getAdapter();
        MainActivity.miles_number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitAlert(RuntimeEnvironment.getApplication().getString(R.string.alert_save_finish_en));
        // the car list reload that follows the save, before the screen is started again
        await(() -> MainActivity.viewPager.getAdapter() != editing);
        // Only the selected second car's mileage changes.
        assertEquals("2500", second.fields.get("mile_number"));
        assertEquals("1000", first.fields.get("mile_number"));

        // A fresh MainActivity opens on the second car, since the default car was kept in prefs,
        // and shows the saved 2500.
        start();
        assertEquals("Honda Jazz", MainActivity.head_page.getText().toString());
        assertEquals("2500", MainActivity.miles_number.getText().toString());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        twoCars();
        MainActivity main = start();
        // screens is indexed like boxes; null marks boxMenu4, which starts a share intent instead
        // of a screen.
        Class<?>[] screens = {ProfileActivity.class, SymbolActivity.class, Redeem_pointsActivity.class, null, SettingActivity.class};
        int[] boxes = {R.id.boxMenu1, R.id.boxMenu2, R.id.boxMenu3, R.id.boxMenu4, R.id.boxMenu5};
        // Drains the intent queued during start so each read below belongs to the box just
        // clicked.
        shadowOf(main).getNextStartedActivity();
        for (int i = 0; i < boxes.length; i++) {
            main.findViewById(boxes[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_SEND, started.getAction());
                assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }
}
