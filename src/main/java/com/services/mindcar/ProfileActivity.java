/*
 * Shows the user's profile as thirteen label/value rows. onCreate binds the views, applies one
 * typeface and picks English or Thai label text from the stored language. It then calls
 * CallProfile, which posts the stored token and language to the profile endpoint through
 * ConnectServer_Profile. setResult fills the value rows from the first DataShowProfile entry,
 * formats the birthday with checkMonth, and only then wires the edit button, so editing is
 * possible only after setResult has run. The back key and the back icon both return to
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowProfile;
import com.services.mindcar.services.ConnectServer_Profile;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class ProfileActivity extends Activity {

    TextView head_page, title_back, btn_edit_profile;
    ImageView iconBack;

    /**
     * Replaced with a fresh request object on every CallProfile call, so the activity keeps only
     * the latest one.
     */
    private ConnectServer_Profile connectServer;

    SaveSharedPreference saveSharedPreference;
    Config config;

    /**
     * Holds the latest list passed to setResult. Only element 0 is ever read, both for display and
     * for the extras handed to the edit screen.
     */
    private ArrayList<DataShowProfile> DataProfile;

    /**
     * Labels and values pair by number, following the string resources set on each label in
     * onCreate: 1 email, 2 first name, 3 surname, 4 gender, 5 birthday, 6 phone, 7 address, 8
     * house number, 9 road, 10 province, 11 amphure, 12 district, 13 postcode. The value views
     * keep whatever the layout holds until setResult writes them.
     */
    TextView nameMenu1, nameMenu2, nameMenu3, nameMenu4, nameMenu5, nameMenu6, nameMenu7, nameMenu8, nameMenu9, nameMenu10, nameMenu11, nameMenu12, nameMenu13,
            nameMenu1_value, nameMenu2_value, nameMenu3_value, nameMenu4_value, nameMenu5_value, nameMenu6_value, nameMenu7_value, nameMenu8_value, nameMenu9_value, nameMenu10_value, nameMenu11_value, nameMenu12_value, nameMenu13_value;

    /**
     * Intercepts the hardware back key and opens MainActivity instead of simply finishing. Back
     * from this screen therefore lands on the main screen rather than whatever was below it in the
     * task.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent goSecond = new Intent(getApplicationContext(), MainActivity.class);
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goSecond);
        }
        // Returning true for back marks the event consumed, and the short-circuit skips super, so
        // the default back handling never runs. Every other key goes to the superclass unchanged.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //********** let the layout draw behind the status bar on API 19 and above **********//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen decorations. This
            // lets the layout sit under the status bar, which is made transparent just after
            // setContentView.
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Crash reporting starts before the layout is inflated, so failures during view setup are
        // reported too.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_profile);
        //***** Change Status bar to transparent *****//
        StatusBarUtil.setTransparent(this);

        // Read several times below. The language decides the label text, the month names and the
        // birthday year, and the token authenticates the profile request.
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        // The typeface is a static field on SplashScreen, so this screen depends on SplashScreen
        // having set it earlier in the same process.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        btn_edit_profile = (TextView) findViewById(R.id.btn_edit_profile);
        btn_edit_profile.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView) findViewById(R.id.nameMenu5);
        nameMenu6 = (TextView) findViewById(R.id.nameMenu6);
        nameMenu7 = (TextView) findViewById(R.id.nameMenu7);
        nameMenu8 = (TextView) findViewById(R.id.nameMenu8);
        nameMenu9 = (TextView) findViewById(R.id.nameMenu9);
        nameMenu10 = (TextView) findViewById(R.id.nameMenu10);
        nameMenu11 = (TextView) findViewById(R.id.nameMenu11);
        nameMenu12 = (TextView) findViewById(R.id.nameMenu12);
        nameMenu13 = (TextView) findViewById(R.id.nameMenu13);

        nameMenu1_value = (TextView) findViewById(R.id.nameMenu1_value);
        nameMenu2_value = (TextView) findViewById(R.id.nameMenu2_value);
        nameMenu3_value = (TextView) findViewById(R.id.nameMenu3_value);
        nameMenu4_value = (TextView) findViewById(R.id.nameMenu4_value);
        nameMenu5_value = (TextView) findViewById(R.id.nameMenu5_value);
        nameMenu6_value = (TextView) findViewById(R.id.nameMenu6_value);
        nameMenu7_value = (TextView) findViewById(R.id.nameMenu7_value);
        nameMenu8_value = (TextView) findViewById(R.id.nameMenu8_value);
        nameMenu9_value = (TextView) findViewById(R.id.nameMenu9_value);
        nameMenu10_value = (TextView) findViewById(R.id.nameMenu10_value);
        nameMenu11_value = (TextView) findViewById(R.id.nameMenu11_value);
        nameMenu12_value = (TextView) findViewById(R.id.nameMenu12_value);
        nameMenu13_value = (TextView) findViewById(R.id.nameMenu13_value);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu8.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu9.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu10.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu11.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu12.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu13.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu8_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu9_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu10_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu11_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu12_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu13_value.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // GONE removes the back title from the layout entirely, although its text is still set in
        // both language branches below.
        title_back.setVisibility(View.GONE);

        // Only the exact string EN selects English. Any other stored value, including lowercase
        // en, falls through to the Thai resources.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            head_page.setText(getResources().getString(R.string.head_page_profile_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
            btn_edit_profile.setText(getResources().getString(R.string.btn_edit_profile_en));

            nameMenu1.setText(getResources().getString(R.string.title_profile_email_en));
            nameMenu2.setText(getResources().getString(R.string.title_profile_name_en));
            nameMenu3.setText(getResources().getString(R.string.title_profile_sname_en));
            nameMenu4.setText(getResources().getString(R.string.title_profile_gender_en));
            nameMenu5.setText(getResources().getString(R.string.title_profile_birthday_en));
            nameMenu6.setText(getResources().getString(R.string.title_profile_phone_en));
            nameMenu7.setText(getResources().getString(R.string.title_profile_address_en));
            nameMenu8.setText(getResources().getString(R.string.title_profile_number_en));
            nameMenu9.setText(getResources().getString(R.string.title_profile_road_en));
            nameMenu10.setText(getResources().getString(R.string.title_profile_province_en));
            nameMenu11.setText(getResources().getString(R.string.title_profile_amphure_en));
            nameMenu12.setText(getResources().getString(R.string.title_profile_district_en));
            nameMenu13.setText(getResources().getString(R.string.title_profile_postcode_en));
        } else {
            head_page.setText(getResources().getString(R.string.head_page_profile_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
            btn_edit_profile.setText(getResources().getString(R.string.btn_edit_profile_th));

            nameMenu1.setText(getResources().getString(R.string.title_profile_email_th));
            nameMenu2.setText(getResources().getString(R.string.title_profile_name_th));
            nameMenu3.setText(getResources().getString(R.string.title_profile_sname_th));
            nameMenu4.setText(getResources().getString(R.string.title_profile_gender_th));
            nameMenu5.setText(getResources().getString(R.string.title_profile_birthday_th));
            nameMenu6.setText(getResources().getString(R.string.title_profile_phone_th));
            nameMenu7.setText(getResources().getString(R.string.title_profile_address_th));
            nameMenu8.setText(getResources().getString(R.string.title_profile_number_th));
            nameMenu9.setText(getResources().getString(R.string.title_profile_road_th));
            nameMenu10.setText(getResources().getString(R.string.title_profile_province_th));
            nameMenu11.setText(getResources().getString(R.string.title_profile_amphure_th));
            nameMenu12.setText(getResources().getString(R.string.title_profile_district_th));
            nameMenu13.setText(getResources().getString(R.string.title_profile_postcode_th));
        }

        // Same destination and flag as the back key, but launched with startActivityForResult and
        // request code 0.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(ProfileActivity.this, MainActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        // Runs last so every value view is already bound before setResult can write into it.
        CallProfile();
    }

    /**
     * Builds the request from the base URL plus the profile path, attaches the token and language,
     * and starts it. No view is touched here.
     */
    public void CallProfile() {
        String url = Config.URL + "/api/profile/show";
        connectServer = new ConnectServer_Profile(ProfileActivity.this, url);
        connectServer.addValue("token_id", saveSharedPreference.getToken());
        // Upper-cased here for the server, while the UI branches compare the stored value as it
        // is. A lowercase stored code therefore still sends EN but shows Thai text.
        connectServer.addValue("lang", saveSharedPreference.getLanguage().toUpperCase());
        connectServer.execute();
    }

    /**
     * Must run on the main thread because it writes to views. An empty list throws
     * IndexOutOfBoundsException at the first get(0). A Java null in any field read here throws
     * NullPointerException, because each check compares against the four-letter text null rather
     * than testing for null.
     */
    public void setResult(final ArrayList<DataShowProfile> DataProfile) {
        this.DataProfile = DataProfile;

        // Every field follows the same rule. The literal text null becomes a dash, and anything
        // else, including an empty string, is shown as received.
        if (!DataProfile.get(0).getEmail().equals("null")) {
            nameMenu1_value.setText(DataProfile.get(0).getEmail());
        } else {
            nameMenu1_value.setText("-");
        }

        if (!DataProfile.get(0).getFirstname().equals("null")) {
            nameMenu2_value.setText(DataProfile.get(0).getFirstname());
        } else {
            nameMenu2_value.setText("-");
        }

        if (!DataProfile.get(0).getLastname().equals("null")) {
            nameMenu3_value.setText(DataProfile.get(0).getLastname());
        } else {
            nameMenu3_value.setText("-");
        }

        if (!DataProfile.get(0).getGender().equals("null")) {
            nameMenu4_value.setText(DataProfile.get(0).getGender());
        } else {
            nameMenu4_value.setText("-");
        }

        // Birthday arrives as year-month-day; Thai display uses the Buddhist era (+543)
        if (!DataProfile.get(0).getBirthday().equals("null")) {
            // Expects year, month and day separated by hyphens. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric year throws NumberFormatException.
            // The day part is shown unchanged, so a leading zero stays.
            String[] bd = DataProfile.get(0).getBirthday().split("-");
            if (saveSharedPreference.getLanguage().equals("EN")) {
                // Example: 1990-05-17 becomes 17 May 1990. parseInt also drops any leading zeros
                // from the year.
                nameMenu5_value.setText(bd[2] + " " + checkMonth(bd[1]) + " " + String.valueOf(Integer.parseInt(bd[0])));
            } else {
                // Example: 1990-05-17 becomes 17, then the Thai name for month five, then 2533,
                // since 1990 plus 543 is 2533.
                nameMenu5_value.setText(bd[2] + " " + checkMonth(bd[1]) + " " + String.valueOf(Integer.parseInt(bd[0]) + 543));
            }
        } else {
            nameMenu5_value.setText("-");
        }

        if (!DataProfile.get(0).getTel().equals("null")) {
            nameMenu6_value.setText(DataProfile.get(0).getTel());
        } else {
            nameMenu6_value.setText("-");
        }

        if (!DataProfile.get(0).getTel().equals("null")) {
            nameMenu6_value.setText(DataProfile.get(0).getTel());
        } else {
            nameMenu6_value.setText("-");
        }

        if (!DataProfile.get(0).getHouse_number().equals("null")) {
            nameMenu8_value.setText(DataProfile.get(0).getHouse_number());
        } else {
            nameMenu8_value.setText("-");
        }

        if (!DataProfile.get(0).getRoad().equals("null")) {
            nameMenu9_value.setText(DataProfile.get(0).getRoad());
        } else {
            nameMenu9_value.setText("-");
        }

        if (!DataProfile.get(0).getProvince().equals("null")) {
            nameMenu10_value.setText(DataProfile.get(0).getProvince());
        } else {
            nameMenu10_value.setText("-");
        }

        if (!DataProfile.get(0).getAmphur().equals("null")) {
            nameMenu11_value.setText(DataProfile.get(0).getAmphur());
        } else {
            nameMenu11_value.setText("-");
        }

        if (!DataProfile.get(0).getDistrict().equals("null")) {
            nameMenu12_value.setText(DataProfile.get(0).getDistrict());
        } else {
            nameMenu12_value.setText("-");
        }

        if (!DataProfile.get(0).getPostcode().equals("null")) {
            nameMenu13_value.setText(DataProfile.get(0).getPostcode());
        } else {
            nameMenu13_value.setText("-");
        }

        // Registered only here, so tapping the edit button before setResult has run does nothing.
        // The listener reads the parameter list captured when this setResult call ran.
        btn_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // Extras carry the raw strings, so a field stored as the text null reaches the
                // edit screen as that text rather than as the dash shown here.
                goSecond.putExtra("refFirstName", DataProfile.get(0).getFirstname());
                goSecond.putExtra("refLastName", DataProfile.get(0).getLastname());
                // Gender, province, amphur and district are passed as their ids rather than the
                // display names shown on this screen.
                goSecond.putExtra("refGender", DataProfile.get(0).getGender_id());
                goSecond.putExtra("refBirthday", DataProfile.get(0).getBirthday());
                goSecond.putExtra("refPhone", DataProfile.get(0).getTel());
                goSecond.putExtra("refHomeNumber", DataProfile.get(0).getHouse_number());
                goSecond.putExtra("refRoad", DataProfile.get(0).getRoad());
                goSecond.putExtra("refProvinceID", DataProfile.get(0).getProvince_id());
                goSecond.putExtra("refAmphurID", DataProfile.get(0).getAmphur_id());
                goSecond.putExtra("refDistrictID", DataProfile.get(0).getDistrict_id());
                goSecond.putExtra("refPostcode", DataProfile.get(0).getPostcode());
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });
    }

    /**
     * Maps a month number to a short English name or to a Thai month name, using the same exact EN
     * test as the labels. Months 1 to 9 are accepted with or without a leading zero. Anything
     * unmatched, such as 13, 00 or a padded " 5", returns an empty string, which leaves a double
     * space in the birthday text.
     */
    public String checkMonth(String month) {
        String strMonth = "";

        if (saveSharedPreference.getLanguage().equals("EN")) {
            // Both the padded and unpadded forms match for 1 to 9, so 5 and 05 both give May.
            // Months 10 to 12 have only one form.
            if (month.equals("1") || month.equals("01")) {
                strMonth = "Jan";
            } else if (month.equals("2") || month.equals("02")) {
                strMonth = "Feb";
            } else if (month.equals("3") || month.equals("03")) {
                strMonth = "Mar";
            } else if (month.equals("4") || month.equals("04")) {
                strMonth = "Apr";
            } else if (month.equals("5") || month.equals("05")) {
                strMonth = "May";
            } else if (month.equals("6") || month.equals("06")) {
                strMonth = "Jun";
            } else if (month.equals("7") || month.equals("07")) {
                strMonth = "Jul";
            } else if (month.equals("8") || month.equals("08")) {
                strMonth = "Aug";
            } else if (month.equals("9") || month.equals("09")) {
                strMonth = "Sep";
            } else if (month.equals("10")) {
                strMonth = "Oct";
            } else if (month.equals("11")) {
                strMonth = "Nov";
            } else if (month.equals("12")) {
                strMonth = "Dec";
            }
        } else {
            // Follows the same month order as the English branch, returning the Thai name for each
            // month.
            if (month.equals("1") || month.equals("01")) {
                strMonth = "มกราคม";
            } else if (month.equals("2") || month.equals("02")) {
                strMonth = "กุมภาพันธ์";
            } else if (month.equals("3") || month.equals("03")) {
                strMonth = "มีนาคม";
            } else if (month.equals("4") || month.equals("04")) {
                strMonth = "เมษายน";
            } else if (month.equals("5") || month.equals("05")) {
                strMonth = "พฤษภาคม";
            } else if (month.equals("6") || month.equals("06")) {
                strMonth = "มิถุนายน";
            } else if (month.equals("7") || month.equals("07")) {
                strMonth = "กรกฎาคม";
            } else if (month.equals("8") || month.equals("08")) {
                strMonth = "สิงหาคม";
            } else if (month.equals("9") || month.equals("09")) {
                strMonth = "กันยายน";
            } else if (month.equals("10")) {
                strMonth = "ตุลาคม";
            } else if (month.equals("11")) {
                strMonth = "พฤศจิกายน";
            } else if (month.equals("12")) {
                strMonth = "ธันวาคม";
            }
        }

        // Stays empty unless one branch matched.
        return strMonth;
    }
}
