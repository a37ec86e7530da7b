/*
 * Base activity that wraps a subclass's screen in a side menu drawer with five entries. onCreate
 * attaches the drawer at the position and drag mode the subclass supplies and inflates the menu
 * layout. It then looks up the icons, labels and boxes, sets their font and English or Thai text,
 * and gives each box a click action. Four boxes open the profile, symbol, redeem-points and
 * settings screens, and the fourth box shares a link through the Facebook share dialog. Subclasses
 * implement the three abstract methods, and mMenuDrawer stays null until super.onCreate has run.
 */
package com.services.mindcar.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.services.mindcar.ProfileActivity;
import com.services.mindcar.R;
import com.services.mindcar.Redeem_pointsActivity;
import com.services.mindcar.SettingActivity;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.SymbolActivity;
import com.services.mindcar.constant.SaveSharedPreference;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public abstract class BaseListSample extends FragmentActivity {

    private int mActivePosition = 0;
    protected MenuDrawer mMenuDrawer;
    protected ListView mList;
    ImageView icon1, icon2, icon3, icon4, icon5;
    TextView nameMenu1, nameMenu2, nameMenu3, nameMenu4, nameMenu5;
    LinearLayout boxMenu1, boxMenu2, boxMenu3, boxMenu4, boxMenu5;
    SaveSharedPreference saveSharedPreference;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);

        // getDrawerPosition and getDragMode are called here, during onCreate, so subclass
        // overrides must not depend on fields that the subclass's own onCreate sets after calling
        // super.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, getDrawerPosition(), getDragMode());
        saveSharedPreference = new SaveSharedPreference(this);
        // The menu layout must be set before the findViewById calls below, because they search the
        // drawer's views.
        mMenuDrawer.setMenuView(R.layout.activity_menu);
        // Initializes the Facebook SDK before the share box can open a ShareDialog.
        FacebookSdk.sdkInitialize(getApplicationContext());

        icon1 = (ImageView) mMenuDrawer.findViewById(R.id.icon1);
        icon2 = (ImageView) mMenuDrawer.findViewById(R.id.icon2);
        icon3 = (ImageView) mMenuDrawer.findViewById(R.id.icon3);
        icon4 = (ImageView) mMenuDrawer.findViewById(R.id.icon4);
        icon5 = (ImageView) mMenuDrawer.findViewById(R.id.icon5);
        boxMenu1 = (LinearLayout) mMenuDrawer.findViewById(R.id.boxMenu1);
        boxMenu2 = (LinearLayout) mMenuDrawer.findViewById(R.id.boxMenu2);
        boxMenu3 = (LinearLayout) mMenuDrawer.findViewById(R.id.boxMenu3);
        boxMenu4 = (LinearLayout) mMenuDrawer.findViewById(R.id.boxMenu4);
        boxMenu5 = (LinearLayout) mMenuDrawer.findViewById(R.id.boxMenu5);
        nameMenu1 = (TextView) mMenuDrawer.findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) mMenuDrawer.findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) mMenuDrawer.findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) mMenuDrawer.findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView) mMenuDrawer.findViewById(R.id.nameMenu5);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // Any stored language other than "EN" gets the Thai labels. The labels are set only here,
        // so a language change shows only when the activity is created again.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            nameMenu1.setText(this.getResources().getString(R.string.title_menu1_en));
            nameMenu2.setText(this.getResources().getString(R.string.title_menu2_en));
            nameMenu3.setText(this.getResources().getString(R.string.title_menu3_en));
            nameMenu4.setText(this.getResources().getString(R.string.title_menu4_en));
            nameMenu5.setText(this.getResources().getString(R.string.title_menu5_en));
        } else {
            nameMenu1.setText(this.getResources().getString(R.string.title_menu1_th));
            nameMenu2.setText(this.getResources().getString(R.string.title_menu2_th));
            nameMenu3.setText(this.getResources().getString(R.string.title_menu3_th));
            nameMenu4.setText(this.getResources().getString(R.string.title_menu4_th));
            nameMenu5.setText(this.getResources().getString(R.string.title_menu5_th));
        }

        boxMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0, as do the other navigation boxes, so onActivityResult
                // cannot tell which menu entry returned. FLAG_ACTIVITY_CLEAR_TOP finishes the
                // activities above an existing instance of the target instead of stacking another
                // copy on top of them.
                Intent goSecond = new Intent(getApplicationContext(), ProfileActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        boxMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(getApplicationContext(), SymbolActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        boxMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(getApplicationContext(), Redeem_pointsActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        boxMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canShow checks whether the dialog can handle link content, and when it cannot,
                // the tap does nothing.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://share.example/car-app/"))
                            .setContentTitle("Mind Car")
                            .setContentDescription("Introduce Mind Car \u2013 A Tool for Car. Available to download on App Store and Play Store.")
                            .build();
                    // Shows the dialog over this activity with the link, title and description
                    // built above.
                    ShareDialog.show(BaseListSample.this, linkContent);
                }
            }
        });

        boxMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(getApplicationContext(), SettingActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

    }

    /**
     * Called during onCreate to choose the drawer's drag mode, and the returned int is passed
     * straight to MenuDrawer.attach.
     */
    protected abstract int getDragMode();

    /**
     * Called during onCreate to choose which screen edge the drawer attaches to.
     */
    protected abstract Position getDrawerPosition();

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mMenuDrawer.closeMenu();
        }
    };

    /**
     * Subclasses decide what a menu entry click does, given the entry's position and its Item.
     */
    protected abstract void onMenuItemClicked(int position, Item item);

}
