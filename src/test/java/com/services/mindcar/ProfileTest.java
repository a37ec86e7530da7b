/*
 * Covers ProfileActivity, EditProfileActivity and ChangePasswordActivity against the Backend: a
 * fresh profile's placeholders and birthday in English and Thai, editing with the cascading
 * province, amphur and district spinners, the name checks and the date picker, and changing a
 * password. openProfile builds the profile and waits for its email field; text and item read
 * widgets, and alert gives the visible alert or null so await lambdas can compare before a dialog
 * exists. login posts to the backend directly to see which password works after the change.
 */
package com.services.mindcar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.services.mindcar.constant.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18-20: the profile, editing it with the place lists, and changing the password.
 */
public class ProfileTest extends BackendCase {

    @Test
    public void newProfileShowsDashesAndBirthdayInBothLanguages() {
        Backend.Account account = signIn("new@example.com", "secret");
        ProfileActivity profile = openProfile();
        assertEquals("new@example.com", text(profile, R.id.nameMenu1_value));
        // Empty profile fields show "-".
        assertEquals("-", text(profile, R.id.nameMenu2_value));
        assertEquals("-", text(profile, R.id.nameMenu5_value));
        assertEquals("-", text(profile, R.id.nameMenu10_value));

        // Changing the account's profile map directly is enough; the next openProfile loads it.
        account.profile.put("birthday", "1990-05-07");
        account.profile.put("province_id", "2");
        // 1990-05-07 is shown as "07 May 1990" in English.
        assertEquals("07 May 1990", text(openProfile(), R.id.nameMenu5_value));
        prefs.saveLanguage("TH");
        profile = openProfile();
        // In Thai the month name is Thai and the year is in the Buddhist era: 1990 + 543 = 2533.
        assertEquals("07 พฤษภาคม 2533", text(profile, R.id.nameMenu5_value));
        assertEquals("เชียงใหม่", text(profile, R.id.nameMenu10_value));
    }

    @Test
    public void editWithPlaceListsAndNameChecksShowsOnProfile() {
        signIn("edit@example.com", "secret");
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.btn_edit_profile).performClick();
        EditProfileActivity edit = next(profile, EditProfileActivity.class);

        Spinner province = (Spinner) edit.findViewById(R.id.province);
        Spinner amphur = (Spinner) edit.findViewById(R.id.amphur);
        Spinner district = (Spinner) edit.findViewById(R.id.district);
        // The district list's first entry marks that all three lists have loaded for the default
        // province and amphur.
        await(() -> item(district, 0).equals("Phra Borom Maha Ratchawang"));
        assertEquals(3, province.getCount());
        assertEquals("Dusit", item(amphur, 1));
        // setSelection(int, boolean) picks once, as a user does; Robolectric's setSelection(int)
        // fires the listener a second time.
        province.setSelection(1, false);
        // Changing the province reloads the districts, and changing the amphur reloads them again.
        await(() -> item(district, 0).equals("Si Phum"));
        amphur.setSelection(1, false);
        await(() -> item(district, 0).equals("Rim Tai"));
        district.setSelection(1, false);
        // Runs the work the district listener posted before the form is used.
        shadowOf(edit.getMainLooper()).idle();

        edit.findViewById(R.id.birthday).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May; the edit field shows "7 May 1990"
        // without the leading zero the profile uses.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(edit, R.id.birthday).equals("7 May 1990"));
        // typeChoice2 shows as "Female" on the profile.
        edit.findViewById(R.id.typeChoice2).performClick();

        ((EditText) edit.findViewById(R.id.nameMenu3_value)).setText("Jaidee");
        // First name is checked before last name; each missing name raises its own alert and the
        // form stays open.
        edit.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter First Name.", alert());
        ((EditText) edit.findViewById(R.id.nameMenu2_value)).setText("Somchai");
        ((EditText) edit.findViewById(R.id.nameMenu3_value)).setText("");
        edit.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter Last Name.", alert());
        ((EditText) edit.findViewById(R.id.nameMenu3_value)).setText("Jaidee");
        edit.findViewById(R.id.btn_done).performClick();
        // With both names filled, done asks for confirmation; accepting saves, and accepting the
        // success alert returns to ProfileActivity.
        assertEquals("Do you want to save?", alert());
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        await(() -> "Completed successfully.".equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();

        profile = next(edit, ProfileActivity.class);
        ProfileActivity shown = profile;
        // The lambda needs the effectively final copy, since profile is reassigned.
        await(() -> text(shown, R.id.nameMenu1_value).equals("edit@example.com"));
        assertEquals("Somchai", text(profile, R.id.nameMenu2_value));
        assertEquals("Jaidee", text(profile, R.id.nameMenu3_value));
        assertEquals("Female", text(profile, R.id.nameMenu4_value));
        assertEquals("07 May 1990", text(profile, R.id.nameMenu5_value));
        assertEquals("Chiang Mai", text(profile, R.id.nameMenu10_value));
        assertEquals("Mae Rim", text(profile, R.id.nameMenu11_value));
        assertEquals("Rim Nuea", text(profile, R.id.nameMenu12_value));
        // A field the edit never touched stays "-".
        assertEquals("-", text(profile, R.id.nameMenu6_value));
    }

    @Test
    public void changePasswordChecksOldAndConfirmThenNewOneLogsIn() throws Exception {
        signIn("pass@example.com", "old-secret");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.old_password)).setText("wrong");
        ((EditText) change.findViewById(R.id.new_password)).setText("new-secret");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("other");
        change.findViewById(R.id.btn_done).performClick();
        // The mismatch alert comes at once, without a confirmation to accept.
        assertEquals("The new passwords do not match.", alert());

        ((EditText) change.findViewById(R.id.confirm_password)).setText("new-secret");
        change.findViewById(R.id.btn_done).performClick();
        // With matching new passwords the save is confirmed, and the wrong old password brings the
        // failure alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        await(() -> "Unsuccessful. Please try again.".equals(alert()));

        ((EditText) change.findViewById(R.id.old_password)).setText("old-secret");
        change.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        await(() -> "Completed successfully.".equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        // Success returns to SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // Only the new password signs in now.
        assertTrue(login("pass@example.com", "new-secret").contains("\"Success\""));
        assertTrue(login("pass@example.com", "old-secret").contains("wrong password"));
    }

    private ProfileActivity openProfile() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A non-empty email field marks the profile as loaded.
        await(() -> !text(profile, R.id.nameMenu1_value).isEmpty());
        return profile;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String item(Spinner spinner, int position) {
        // Positions past the end give "" so awaits can poll before a spinner has loaded.
        return spinner.getCount() > position ? spinner.getItemAtPosition(position).toString() : "";
    }

    /** The text of the alert on screen, or null. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest was dismissed, which is why callers put the
        // literal first in equals.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.alertText);
        return text == null ? null : text.getText().toString();
    }

    /** Posts an e-mail login to the backend, as the login screen does; answers the reply. */
    private static String login(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.URL + "/api/login").openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the form body written below.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // The reply body is returned whole; callers search it for "\"Success\"" or "wrong
        // password".
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
