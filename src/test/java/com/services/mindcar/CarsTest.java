/*
 * Exercises the car screens end to end: MainActivity's pages, AddCarActivity,
 * Redeem_pointsActivity, CarDetailActivity and EditCarActivity, each checked both on screen and in
 * the backend's stored car data. Tests seed an account with signIn and cars with car(), start the
 * main screen through start(), then follow each started screen with next() and read alerts with
 * awaitAlert. Several steps set MainActivity's static fields, such as pointCurrent or
 * idCarCurrent, so a screen gets its input without the main page first. The page counts show that
 * the main pager holds one page per car plus one for adding.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11-13 and 23: adding a car, the "bring points" dialog and the redeem, the car detail and
 * editing a car with its document images.
 */
public class CarsTest extends BackendCase {

    /**
     * Set by each test before car() is called, since car() attaches cars to it.
     */
    private Backend.Account account;

    /**
     * Gives the car a fixed license number, year and mileage; its image name comes from its id, so
     * car 7 uses "car7.png".
     */
    private Backend.Car car(String brand, String model) {
        Backend.Car car = Backend.newCar(account);
        car.fields.put("brand_id", "1");
        car.fields.put("brand", brand);
        car.fields.put("model", model);
        car.fields.put("license_number", "AB 1234");
        car.fields.put("car_year", "2015");
        car.fields.put("mile_number", "1000");
        car.fields.put("image", Backend.fileUrl("car" + car.id + ".png"));
        return car;
    }

    /** Starts MainActivity, waits for its car pages and drops what it started on its own. */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is set once the car list arrives from the server.
        await(() -> MainActivity.viewPager.getAdapter() != null);
        // Drains every intent the screen started by itself, so later next() calls see only those
        // from the test's clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static ListAdapter images(Activity activity, int id) {
        return ((TwoWayView) activity.findViewById(id)).getAdapter();
    }

    /** Waits for the custom alert with that text and answers it. */
    private static Dialog awaitAlert(String text) {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView alert = dialog == null ? null : (TextView) dialog.findViewById(R.id.alertText);
            return alert != null && dialog.isShowing() && text.equals(alert.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsTheFirstCarFromTheMainPage() {
        account = signIn("cars@example.com", "secret1");
        MainActivity main = start();
        // No cars means a single page, the one for adding a car.
        assertEquals(1, MainActivity.viewPager.getAdapter().getCount());

        ScreenSlidePageFragment.page(MainActivity.viewPager.getCurrentItem()).imageNoCar.performClick();
        AddCarActivity add = next(main, AddCarActivity.class);
        Spinner brand = (Spinner) add.findViewById(R.id.brandCar);
        // The brand list loads from the server; its first entry is the "Select a brand" prompt.
        await(() -> brand.getCount() == 6);
        assertEquals("Select a brand", brand.getItemAtPosition(0).toString());

        // no brand chosen: refused on the screen
        type(add, R.id.modelCar, "Jazz");
        // With the brand still unselected the save is refused by an alert, and no car reaches the
        // account.
        add.findViewById(R.id.btn_save_car).performClick();
        awaitAlert(add.getString(R.string.alert_add_car_blank_en)).findViewById(R.id.acceptBtn).performClick();
        assertTrue(account.cars.isEmpty());

        // Position 2 is Honda in the served list, as the brand assertion below confirms.
        brand.setSelection(2);
        type(add, R.id.numberCar, "KK 5678");
        type(add, R.id.yearCar, "2018");
        type(add, R.id.milesCar, "42000");
        add.findViewById(R.id.btn_save_car).performClick();
        next(add, MainActivity.class);
        // One car plus the add page gives two pages.
        await(() -> MainActivity.viewPager.getAdapter() != null && MainActivity.viewPager.getAdapter().getCount() == 2);

        Backend.Car car = account.cars.get(0);
        // The first car becomes the default car, and the main page header joins brand and model.
        assertEquals(car.id, prefs.getDefaultCarID());
        assertEquals("Honda", car.fields.get("brand"));
        assertEquals("KK 5678", car.fields.get("license_number"));
        assertEquals("Honda Jazz", MainActivity.head_page.getText().toString());
        assertEquals("42000", MainActivity.miles_number.getText().toString());
    }

    @Test
    public void refusesASecondCarUntilARedeem() {
        account = signIn("cars@example.com", "secret1");
        car("Toyota", "Vios");
        MainActivity main = start();
        // Page 1 is the add page that follows the one car.
        MainActivity.viewPager.setCurrentItem(1);
        shadowOf(main.getMainLooper()).idle();

        ScreenSlidePageFragment.page(MainActivity.viewPager.getCurrentItem()).imageNoCar.performClick();
        // Accepting the alert leads to the redeem screen instead of adding a car.
        awaitAlert("Can not add car \nPlease bring a point to exchange the car.").findViewById(R.id.acceptBtn).performClick();
        Redeem_pointsActivity redeem = next(main, Redeem_pointsActivity.class);
        assertEquals("300 Points", text(redeem, R.id.showPoint));

        // A confirm dialog comes first, then the success alert; a redeem costs 100 points and adds
        // a car slot, so 300 points become 200 and 1 slot becomes 2.
        redeem.findViewById(R.id.btn_redeem_point).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        awaitAlert(redeem.getString(R.string.popup_redeem_points_success_en)).findViewById(R.id.acceptBtn).performClick();
        // The screen closes itself after the success alert, yet its shown points are already
        // updated.
        assertTrue(redeem.isFinishing());
        assertEquals("200 Points", text(redeem, R.id.showPoint));
        assertEquals(200, account.points);
        assertEquals(2, account.carSlots);

        // The extra slot now lets the same tap open the add screen.
        ScreenSlidePageFragment.page(MainActivity.viewPager.getCurrentItem()).imageNoCar.performClick();
        next(main, AddCarActivity.class);
    }

    @Test
    public void redeemRefusedWithTooFewPoints() {
        account = signIn("cars@example.com", "secret1");
        account.points = 50;
        // The redeem screen takes its point count from this static, so with 50 it refuses before
        // opening any dialog.
        MainActivity.pointCurrent = "50";
        Redeem_pointsActivity redeem = Robolectric.buildActivity(Redeem_pointsActivity.class).setup().get();
        redeem.findViewById(R.id.btn_redeem_point).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // points shown from an older list: the server still refuses
        MainActivity.pointCurrent = "100";
        redeem = Robolectric.buildActivity(Redeem_pointsActivity.class).setup().get();
        redeem.findViewById(R.id.btn_redeem_point).performClick();
        // Here the screen allows it and the confirm dialog sends the request, which the server
        // refuses; points and slots stay unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        awaitAlert(redeem.getString(R.string.alert_save_fail_en));
        assertEquals("50 Points", text(redeem, R.id.showPoint));
        assertEquals(50, account.points);
        assertEquals(1, account.carSlots);

        // volume is left to the system; back returns to the main screen below, closing this one
        assertFalse(press(redeem, KeyEvent.KEYCODE_VOLUME_UP));
        press(redeem, KeyEvent.KEYCODE_BACK);
        Intent back = shadowOf(redeem).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, so the existing main screen is brought back rather
        // than a new one stacked on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void tappingACarShowsItsDetailsImagesAndMileage() {
        account = signIn("cars@example.com", "secret1");
        Backend.Car car = car("Toyota", "Vios");
        // Stored as a year-month-day date and shown as "15 Mar 2026"; unset fields show "-".
        car.fields.put("insurance_date", "2026-03-15");
        car.licenseImages.add(new String[] {"91", Backend.fileUrl("license1.png")});
        car.licenseImages.add(new String[] {"92", Backend.fileUrl("license2.png")});
        MainActivity main = start();

        ScreenSlidePageFragment.page(MainActivity.viewPager.getCurrentItem()).imageCar.performClick();
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        // Waits for the detail reply, detected by the license number reaching its field.
        await(() -> text(detail, R.id.nameMenu4_value).equals("AB 1234"));
        assertEquals("Toyota Vios", text(detail, R.id.head_page));
        assertEquals("Toyota", text(detail, R.id.nameMenu1_value));
        assertEquals("-", text(detail, R.id.nameMenu3_value));
        assertEquals("15 Mar 2026", text(detail, R.id.nameMenu6_value));
        assertEquals("-", text(detail, R.id.nameMenu7_value));
        // Two license images appear in the list, while the placeholder for the empty insurance
        // list is visible.
        assertEquals(2, images(detail, R.id.listViewDataCarNumber).getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doc_image_null2).getVisibility());

        EditText miles = (EditText) detail.findViewById(R.id.miles_number_edit);
        // Enter on the emptied field sends nothing
        Dialog shown = ShadowDialog.getLatestDialog();
        // If Enter on an empty field sent a request, a loading dialog would become the latest
        // dialog and assertSame would fail.
        miles.setText("");
        miles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertSame(shown, ShadowDialog.getLatestDialog());
        miles.setText("1500");
        // Done on a filled field saves the mileage to the car.
        miles.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitAlert(detail.getString(R.string.alert_save_finish_en)).findViewById(R.id.acceptBtn).performClick();
        assertEquals("1500", car.fields.get("mile_number"));

        detail.findViewById(R.id.btn_edit_car).performClick();
        next(detail, EditCarActivity.class);
    }

    @Test
    public void editsACarWithOneImageAddedAndOneRemoved() throws Exception {
        account = signIn("cars@example.com", "secret1");
        Backend.Car car = car("Toyota", "Vios");
        car.insuranceImages.add(new String[] {"93", Backend.fileUrl("insurance1.png")});
        // Picks the car that CarDetailActivity loads when opened directly.
        MainActivity.idCarCurrent = car.id;
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class).setup().get();
        await(() -> text(detail, R.id.nameMenu4_value).equals("AB 1234"));
        detail.findViewById(R.id.btn_edit_car).performClick();
        EditCarActivity edit = next(detail, EditCarActivity.class);
        await(() -> text(edit, R.id.numberCar).equals("AB 1234"));
        assertEquals(1, images(edit, R.id.listViewDataInsurance).getCount());

        // a wrong date is refused by the server
        type(edit, R.id.numberCar, "NEW 999");
        // A slash-separated date makes the server refuse the whole save, so the license number
        // keeps its old value.
        type(edit, R.id.actDate, "15/03/2026");
        edit.findViewById(R.id.btn_save_car).performClick();
        awaitAlert(edit.getString(R.string.alert_save_fail_en)).findViewById(R.id.acceptBtn).performClick();
        assertEquals("AB 1234", car.fields.get("license_number"));
        // The year-month-day form is accepted on the final save below.
        type(edit, R.id.actDate, "2026-03-15");

        byte[] picked = "picked image".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/images/7");
        // Registers the bytes the content resolver returns for this URI, so reading the picked
        // image yields them.
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picked));
        edit.findViewById(R.id.btn_add_image1).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the pick result back as if the user chose the image, which adds it to the license
        // list.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(1, images(edit, R.id.listViewDataCarNumber).getCount());
        TwoWayView insurance = (TwoWayView) edit.findViewById(R.id.listViewDataInsurance);
        // Removal goes through the remove icon of the first item's view, built directly from the
        // adapter.
        insurance.getAdapter().getView(0, null, insurance).findViewById(R.id.iconRemove).performClick();
        assertEquals(0, insurance.getAdapter().getCount());

        edit.findViewById(R.id.btn_save_car).performClick();
        CarDetailActivity shown = next(edit, CarDetailActivity.class);
        await(() -> text(shown, R.id.nameMenu4_value).equals("NEW 999"));
        // The act date from the form appears in the seventh row after the save.
        assertEquals("15 Mar 2026", text(shown, R.id.nameMenu7_value));
        assertEquals(1, images(shown, R.id.listViewDataCarNumber).getCount());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.doc_image_null2).getVisibility());
        // The removed insurance image is gone on the server, and the uploaded license image serves
        // exactly the picked bytes.
        assertTrue(car.insuranceImages.isEmpty());
        try (InputStream served = new URL(car.licenseImages.get(0)[1]).openStream()) {
            assertArrayEquals(picked, served.readAllBytes());
        }
    }
}
