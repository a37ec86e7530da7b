package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.services.mindcar.R;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.ToDoListActivity;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListTodoListOther;
import com.services.mindcar.model.HolderListAdapterTodoListOther;

import java.util.ArrayList;

public class AdapterListViewTodoListOther extends BaseAdapter {

    private LayoutInflater mInflater;
    private ToDoListActivity control;
    private Context context;
    SaveSharedPreference saveSharedPreference;
    /**
     * Holds the caller's list itself rather than a copy, so entries the activity changes in that
     * list appear once the list view redraws. The empty list created here is replaced in the
     * constructor.
     */
    private ArrayList<DataShowListTodoListOther> listData = new ArrayList<DataShowListTodoListOther>();

    public AdapterListViewTodoListOther(ToDoListActivity control, ArrayList<DataShowListTodoListOther> listData){
        this.control = control;
        // The inflater is built from the activity's base context, while string resources are read
        // later through the activity itself.
        this.context = this.control.getBaseContext();
        this.mInflater = LayoutInflater.from(this.context);
        this.listData = listData;
    }

    public int getCount() {
        // There is one row per list entry, so an empty list shows no rows.
        return listData.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        HolderListAdapterTodoListOther holderListAdapterTodoListOther = null;
        saveSharedPreference = new SaveSharedPreference(context);
        // A null convertView means the list has no recycled row to hand back, so the layout is
        // inflated and its child views are looked up once and kept in the holder tag. Recycled
        // rows skip those lookups and take the holder back from the tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.adapter_listview_todolist_other, null);

            holderListAdapterTodoListOther = new HolderListAdapterTodoListOther();
            holderListAdapterTodoListOther.title = (TextView)convertView.findViewById(R.id.title);
            holderListAdapterTodoListOther.title2 = (TextView)convertView.findViewById(R.id.title2);
            holderListAdapterTodoListOther.detail1 = (TextView)convertView.findViewById(R.id.detail1);
            holderListAdapterTodoListOther.icon = (ImageView) convertView.findViewById(R.id.icon);
            holderListAdapterTodoListOther.boxSet1 = (RelativeLayout) convertView.findViewById(R.id.boxSet1);
            holderListAdapterTodoListOther.boxSet2 = (RelativeLayout) convertView.findViewById(R.id.boxSet2);
            convertView.setTag(holderListAdapterTodoListOther);

        } else {
            holderListAdapterTodoListOther = (HolderListAdapterTodoListOther) convertView.getTag();
        }

        // Thai dates are shown in the Buddhist era (year + 543)
        String[] date = null;
        // The four checks run in turn and do not exclude one another, so a later match overrides
        // an earlier one. For example, with act WARNING and insurance EXPIRED, the row ends up
        // showing the expired box with the insurance text. When no check matches, a reused view
        // keeps the boxes and text of the row it last showed. Any language other than "EN" takes
        // the Thai branch.
        if (listData.get(position).getAct_type() != null && listData.get(position).getAct_type().equals("WARNING")) {
            holderListAdapterTodoListOther.boxSet1.setVisibility(View.VISIBLE);
            holderListAdapterTodoListOther.boxSet2.setVisibility(View.GONE);

            // The date is expected as year-month-day joined by hyphens. "2017-05-09" splits into
            // ["2017","05","09"] and shows as " On 09/05/2017" in English and " วัน [09/05/2560]"
            // in Thai. A date with fewer than three parts throws ArrayIndexOutOfBoundsException,
            // and a non-numeric year throws NumberFormatException in the Thai branch.
            date = listData.get(position).getAct_date().split("-");
            if (saveSharedPreference.getLanguage().equals("EN")) {
                holderListAdapterTodoListOther.title.setText(this.control.getResources().getString(R.string.alert_notification_warning_act_en));
                holderListAdapterTodoListOther.detail1.setText(" On " + date[2] + "/" + date[1] + "/" + date[0]);
            } else {
                holderListAdapterTodoListOther.title.setText(this.control.getResources().getString(R.string.alert_notification_warning_act_th));
                holderListAdapterTodoListOther.detail1.setText(" วัน [" + date[2] + "/" + date[1] + "/" + (Integer.parseInt(date[0]) + 543) + "]");
            }
        }

        // This uses the same layout as the act warning but reads the insurance date. If both types
        // are WARNING, the insurance title and date replace the act ones.
        if (listData.get(position).getInsurance_type() != null && listData.get(position).getInsurance_type().equals("WARNING")) {
            holderListAdapterTodoListOther.boxSet1.setVisibility(View.VISIBLE);
            holderListAdapterTodoListOther.boxSet2.setVisibility(View.GONE);

            date = listData.get(position).getInsurance_date().split("-");
            if (saveSharedPreference.getLanguage().equals("EN")) {
                holderListAdapterTodoListOther.title.setText(this.control.getResources().getString(R.string.alert_notification_warning_insurance_en));
                holderListAdapterTodoListOther.detail1.setText(" On " + date[2] + "/" + date[1] + "/" + date[0]);
            } else {
                holderListAdapterTodoListOther.title.setText(this.control.getResources().getString(R.string.alert_notification_warning_insurance_th));
                holderListAdapterTodoListOther.detail1.setText(" วัน [" + date[2] + "/" + date[1] + "/" + (Integer.parseInt(date[0]) + 543) + "]");
            }
        }

        // Expired rows hide the dated box and show only the second title, so detail1 keeps
        // whatever text it held before and is simply not visible.
        if (listData.get(position).getAct_type() != null && listData.get(position).getAct_type().equals("EXPIRED")) {
            holderListAdapterTodoListOther.boxSet1.setVisibility(View.GONE);
            holderListAdapterTodoListOther.boxSet2.setVisibility(View.VISIBLE);

            if (saveSharedPreference.getLanguage().equals("EN"))
                holderListAdapterTodoListOther.title2.setText(this.control.getResources().getString(R.string.alert_notification_expired_act_en));
            else
                holderListAdapterTodoListOther.title2.setText(this.control.getResources().getString(R.string.alert_notification_expired_act_th));
        }

        if (listData.get(position).getInsurance_type() != null && listData.get(position).getInsurance_type().equals("EXPIRED")) {
            holderListAdapterTodoListOther.boxSet1.setVisibility(View.GONE);
            holderListAdapterTodoListOther.boxSet2.setVisibility(View.VISIBLE);

            if (saveSharedPreference.getLanguage().equals("EN"))
                holderListAdapterTodoListOther.title2.setText(this.control.getResources().getString(R.string.alert_notification_expired_insurance_en));
            else
                holderListAdapterTodoListOther.title2.setText(this.control.getResources().getString(R.string.alert_notification_expired_insurance_th));
        }

        // Fonts are set again on every bind from SplashScreen's static fields, which must already
        // hold the loaded typefaces.
        holderListAdapterTodoListOther.title.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holderListAdapterTodoListOther.title2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holderListAdapterTodoListOther.detail1.setTypeface(SplashScreen.font_CSPraKas);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }
}
