/*
 * Shows one page of MainActivity's car pager: either a car from MainActivity.listCar with its
 * picture and notification count, or an "add car" page. The statusPage and indexItem arguments set
 * by newInstance decide which arrows show and which car onCreateView draws. Page changes, arrow
 * taps and car taps write MainActivity's static fields (currentID, idCarCurrent, nameCarCurrent,
 * milesCarCurrent) and its shared header and miles views. Tapping the no-car image posts the
 * user's token to the server, and setResultStatusAddCar then opens AddCarActivity or shows a
 * dialog that points to Redeem_pointsActivity. onCreateView must bind the view fields before
 * setCar or setView run, because both methods use them.
 */
package com.services.mindcar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowCheckStatusAddCar;
import com.services.mindcar.model.DataShowListCar;
import com.services.mindcar.services.ConnectServer_CheckStatusAddCar;
import com.services.mindcar.util.CircleImageView;

import java.util.ArrayList;

/**
 * One page of MainActivity's car pager. setCar and setView act on this page's own views.
 */
public class ScreenSlidePageFragment extends Fragment {
    private int mPageNumber;
    /**
     * Copies the reference in MainActivity.listCar when the fragment is built; if MainActivity
     * later assigns a new list to that field, this fragment keeps reading the old one.
     */
    ArrayList<DataShowListCar> listCar = MainActivity.listCar;
    public ImageView iconLeft,iconRight;
    public ImageView imageTodoListNear;
    public ImageView imageNoCar;
    public Button notification;
    public CircleImageView imageCar;
    SaveSharedPreference saveSharedPreference;
    private ConnectServer_CheckStatusAddCar connectServer5;
    ArrayList<DataShowCheckStatusAddCar> DataCheckStatusAddCar = new ArrayList<>();
    Config config;
    String totalCar;Boolean pointer;
    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page status and item index.
     */
    public static final ScreenSlidePageFragment newInstance(String dataPage,String currentItem)
    {
        // The Bundle capacity of 1 is only a starting size; the Bundle grows to hold both keys.
        ScreenSlidePageFragment f = new ScreenSlidePageFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("statusPage",dataPage);
        bundle.putString("indexItem",currentItem);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        saveSharedPreference = new SaveSharedPreference(getActivity());
        // getArguments is only non-null for fragments made through newInstance.
        final String statusPage = getArguments().getString("statusPage");
        final String indexItem = getArguments().getString("indexItem");
        iconLeft = (ImageView) rootView.findViewById(R.id.iconLeft);
        iconRight = (ImageView) rootView.findViewById(R.id.iconRight);
        imageCar = (CircleImageView) rootView.findViewById(R.id.imageCar);
        imageTodoListNear = (ImageView) rootView.findViewById(R.id.imageTodoListNear);
        notification = (Button) rootView.findViewById(R.id.notification);
        imageNoCar = (ImageView) rootView.findViewById(R.id.imageNoCar);
        notification.setTypeface(SplashScreen.font_SukhumvitSetLight);
        imageTodoListNear.setVisibility(View.VISIBLE);
        notification.setVisibility(View.VISIBLE);
        // When the pager is on item 0, page 0 is set up here. The statusPage block below then sets
        // the arrows again, so with statusPage "N" the left arrow hidden here is shown again and
        // setCar can run twice.
        if(MainActivity.viewPager.getCurrentItem() == 0)
        {
            if(statusPage.equals("NA"))
                setView("ADD");
            else
            {
                iconLeft.setVisibility(View.GONE);
                iconRight.setVisibility(View.VISIBLE);
                setCar(0);
            }
        }
        iconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With the current item at 2, this jumps to 1 without animation; ViewPager clamps
                // an index of -1 to 0.
                MainActivity.viewPager.setCurrentItem(getItemCurrent(-1), false);
            }
        });
        iconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                MainActivity.viewPager.setCurrentItem(getItemCurrent(1), false);
            }
        });
        // "NA" hides both arrows, "F" shows only the right arrow and draws car 0, and "N" shows
        // both arrows and draws the car at indexItem. Any other value shows only the left arrow
        // and draws no car here.
        if (statusPage.equals("NA"))
        {
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
        } else if (statusPage.equals("F")) {
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.VISIBLE);
            setCar(0);
        } else if (statusPage.equals("N")) {
            iconLeft.setVisibility(View.VISIBLE);
            iconRight.setVisibility(View.VISIBLE);
            // indexItem must be a decimal string and a valid listCar index, or parseInt or get
            // throws.
            setCar(Integer.parseInt(indexItem));
        } else {
            iconLeft.setVisibility(View.VISIBLE);
            iconRight.setVisibility(View.GONE);
        }
        // setOnPageChangeListener replaces any earlier listener, so only the listener from the
        // last page created handles page changes; it updates the selected page.
        MainActivity.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position)
            {
                // currentID holds the selected position as a string; the car-tap handler and the
                // lines below parse it back to index listCar.
                MainActivity.currentID = String.valueOf(position);
                // page() goes through the adapter's getItem, and setView and setCar below act on
                // the fragment it returns.
                ScreenSlidePageFragment page = page(position);
                // Position 0 is always treated as a car page, even when the adapter holds a single
                // page.
                if(position == 0)
                {
                    page.setView("normal");
                    MainActivity.idCarCurrent = listCar.get(Integer.parseInt(MainActivity.currentID)).getId();
                    ((MainActivity) getActivity()).CallListItemCar(listCar.get(Integer.parseInt(MainActivity.currentID)).getId());
                }
                else if (position > 0)
                {
                    // Compares the pager's current item with the last index, which is the add-car
                    // page. With 4 pages, items 0 to 2 are cars and item 3 is the add page.
                    if (MainActivity.viewPager.getCurrentItem() == MainActivity.adapter.getCount()-1)
                    {
                        page.setView("ADD");
                        ((MainActivity) getActivity()).callListItem("ADD");
                    }
                    else
                    {
                        page.setView("normal");
                        MainActivity.idCarCurrent = listCar.get(Integer.parseInt(MainActivity.currentID)).getId();
                        ((MainActivity) getActivity()).CallListItemCar(listCar.get(Integer.parseInt(MainActivity.currentID)).getId());
                    }
                }
                // Only pages before the last one draw a car; with 4 pages, setCar runs for
                // positions 0, 1 and 2.
                if(position < MainActivity.adapter.getCount()-1)
                    page.setCar(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        imageNoCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CallCheckStatusAddCar();
            }
        });
        imageCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Uses currentID, the last selected page, rather than this fragment's own index,
                // so currentID must already hold a valid listCar index when the car is tapped.
                MainActivity.idCarCurrent = listCar.get(Integer.parseInt(MainActivity.currentID)).getId();
                // The name is the brand, a space and the model, the same format that setCar writes
                // to the header.
                MainActivity.nameCarCurrent = listCar.get(Integer.parseInt(MainActivity.currentID)).getBrandCar()+" "+listCar.get(Integer.parseInt(MainActivity.currentID)).getModel();
                MainActivity.milesCarCurrent = listCar.get(Integer.parseInt(MainActivity.currentID)).getMiles();
                Intent goSecond = new Intent(getActivity(),CarDetailActivity.class);
                startActivityForResult(goSecond,0);
            }
        });
        imageTodoListNear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returns true for press and release so the gesture is consumed. Other actions,
                // such as move or cancel, return false and leave the icon's background as it is.
                boolean onPress = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Pressed
                    imageTodoListNear.setBackgroundResource(R.drawable.near2);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Released
                    imageTodoListNear.setBackgroundResource(R.drawable.near1);
                    Intent goSecond = new Intent(getActivity(),ToDoListActivity.class);
                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(goSecond,0);
                }else{
                    onPress = false;
                }
                return onPress;
            }
        });
        // "LOCK" disables the car image, the to-do icon and both arrows. A disabled view also
        // stops getting its touch listener, but imageNoCar and notification stay active.
        if(SplashScreen.StatusLockViewSlideCar.equals("LOCK")) {
            imageCar.setClickable(false);
            imageCar.setEnabled(false);
            imageTodoListNear.setClickable(false);
            imageTodoListNear.setEnabled(false);
            iconLeft.setClickable(false);
            iconLeft.setEnabled(false);
            iconRight.setClickable(false);
            iconRight.setEnabled(false);
        }else{
            imageCar.setClickable(true);
            imageCar.setEnabled(true);
            imageTodoListNear.setClickable(true);
            imageTodoListNear.setEnabled(true);
            iconLeft.setClickable(true);
            iconLeft.setEnabled(true);
            iconRight.setClickable(true);
            iconRight.setEnabled(true);
        }
        return rootView;
    }
    /**
     * The page that MainActivity's pager adapter holds at that position.
     */
    public static ScreenSlidePageFragment page(int position)
    {
        // MainActivity.adapter must be a FragmentStatePagerAdapter whose getItem returns this
        // class, or the casts throw ClassCastException.
        return (ScreenSlidePageFragment) ((FragmentStatePagerAdapter) MainActivity.adapter).getItem(position);
    }
    /**
     * No bounds check happens here; a result past either end is clamped by
     * ViewPager.setCurrentItem.
     */
    public static int getItemCurrent(int offset)
    {
        return MainActivity.viewPager.getCurrentItem()+offset;
    }
    /**
     * position must be a valid listCar index. For the pager's current item this also fills the
     * shared header and miles field in MainActivity.
     */
    public void setCar(int position)
    {
        // Only the page the pager is currently showing writes the shared miles field and header;
        // other pages update just their own notification text and image.
        if(position == MainActivity.viewPager.getCurrentItem()) {
            MainActivity.miles_number.setText(listCar.get(position).getMiles());
            MainActivity.miles_number.setHint(listCar.get(position).getMiles());
            // Moves the cursor to the end of the miles text; for "012345" the length is 6, so the
            // selection is placed at 6.
            int posi=MainActivity.miles_number.getText().length();
            MainActivity.miles_number.setSelection(posi);
            MainActivity.milesCarCurrent = listCar.get(position).getMiles();
            MainActivity.head_page.setText(listCar.get(position).getBrandCar()+" "+listCar.get(position).getModel());
            MainActivity.nameCarCurrent = listCar.get(position).getBrandCar()+" "+listCar.get(position).getModel();
        }
        // Needs a valid listCar index; an out-of-range position throws before the image is loaded.
        notification.setText(listCar.get(position).getTotalNotification());
        // Glide needs getActivity to be non-null, so this must run while the fragment is attached.
        Glide.with(getActivity())
                .load(listCar.get(position).getImage())
                .into(imageCar);
    }
    public void setView(String status)
    {
        // Only the exact string "ADD" switches to the add-car layout; any other status, such as
        // "normal", shows the car views.
        if (status.equals("ADD"))
        {
            imageCar.setVisibility(View.GONE);
            imageNoCar.setVisibility(View.VISIBLE);
            // Any language value other than "EN" uses the Thai header string.
            if(saveSharedPreference.getLanguage().equals("EN"))
                MainActivity.head_page.setText(getResources().getString(R.string.head_page_add_car_en));
            else
                MainActivity.head_page.setText(getResources().getString(R.string.head_page_add_car_th));
            // Clears the shared miles field to six zeros while no car is selected.
            MainActivity.miles_number.setText("000000");
            imageTodoListNear.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
        }
        else
        {
            imageNoCar.setVisibility(View.GONE);
            imageCar.setVisibility(View.VISIBLE);
            imageTodoListNear.setVisibility(View.VISIBLE);
            notification.setVisibility(View.VISIBLE);
        }
    }
    public void AlertMessage(String messType)
    {

        // Only "NO_ADD_CAR" shows a dialog; any other message type does nothing.
        if(messType.equals("NO_ADD_CAR"))
        {
            final Dialog cdd;
            cdd = new Dialog(getActivity());
            // Touching outside the dialog does not close it; the buttons dismiss it.
            cdd.setCanceledOnTouchOutside(false);
            // A transparent window background lets the custom layout supply its own shape.
            // requestWindowFeature must run before setContentView, or Android throws.
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert_condition);

            final TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
            alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
            final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            final Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);
            if(saveSharedPreference.getLanguage().equals("EN"))
            {
                alertText.setText("Can not add car \nPlease bring a point to exchange the car.");
                yes.setText("OK");
                cancel.setText("Cancel");
            }
            else
            {
                yes.setText("ตกลง");
                cancel.setText("ยกเลิก");
                alertText.setText("ไม่สามารถเพิ่มรถได้\nกรุณานำพอยท์ไปแลกรถเพิ่ม");
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
            cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // OK opens the points redemption screen first and then closes the dialog.
                    Intent goSecond = new Intent(getActivity(),Redeem_pointsActivity.class);
                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(goSecond,0);
                    cdd.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }

    }
    public void CallCheckStatusAddCar()
    {
        // Sends the saved token to the checkCar endpoint and passes this fragment to the task;
        // setResultStatusAddCar takes the list of check results.
        connectServer5 = new ConnectServer_CheckStatusAddCar(getActivity(), Config.URL + "/api/checkCar",this);
        connectServer5.addValue("token_id", saveSharedPreference.getToken());
        connectServer5.execute();
    }
    public void setResultStatusAddCar(ArrayList<DataShowCheckStatusAddCar> dbc)
    {
        DataCheckStatusAddCar = dbc;
        // Reads only the first result; an empty list throws IndexOutOfBoundsException.
        String statusAdd = DataCheckStatusAddCar.get(0).getStatus();
        // Only the exact string "YES" opens AddCarActivity; any other value, including "yes",
        // shows the no-add-car dialog.
        if(statusAdd.equals("YES"))
        {
            Intent goSecond = new Intent(getActivity(), AddCarActivity.class);
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(goSecond, 0);
        }else{
            AlertMessage("NO_ADD_CAR");
        }
    }
}
