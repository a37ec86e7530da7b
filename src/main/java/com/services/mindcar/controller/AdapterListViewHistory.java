/*
 * Binds history records to the rows of a list shown by ItemDetailActivity, one row per record with
 * its miles, date and amount. getView reuses recycled rows through a holder stored as the view's
 * tag. It formats the date by the saved language and the amount with thousands separators. The
 * delete icon hands the record's id back to the activity's ConformDelete.
 */
package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.services.mindcar.ItemDetailActivity;
import com.services.mindcar.R;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListHistoryItem;
import com.services.mindcar.model.HolderListAdapterHistoryItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterListViewHistory extends BaseAdapter {
    private ArrayList<DataShowListHistoryItem> listData = new ArrayList<>();
    SaveSharedPreference saveSharedPreference;
    private LayoutInflater mInflater;
    private ItemDetailActivity control;
    private Context context;

    public AdapterListViewHistory(ItemDetailActivity control, ArrayList<DataShowListHistoryItem> listData) {
        this.control = control;
        this.context = control.getBaseContext();
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;

        // Created once here and asked for the language on every bind, so each row follows the
        // stored language when it is drawn.
        saveSharedPreference = new SaveSharedPreference(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a fresh row is inflated and has its child views looked up. A recycled row already
        // carries its holder in the tag, and the cast below relies on every row having passed
        // through this branch once.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_history_item, null);

            HolderListAdapterHistoryItem holderListAdapterHistoryItem = new HolderListAdapterHistoryItem();

            holderListAdapterHistoryItem.miles = view.findViewById(R.id.miles);
            holderListAdapterHistoryItem.date = view.findViewById(R.id.date);
            holderListAdapterHistoryItem.amount = view.findViewById(R.id.amount);
            holderListAdapterHistoryItem.iconDelete = view.findViewById(R.id.iconDelete);

            view.setTag(holderListAdapterHistoryItem);
        }

        HolderListAdapterHistoryItem holder = (HolderListAdapterHistoryItem) view.getTag();

        holder.miles.setText(listData.get(position).getMiles());

        // Any language other than "EN" takes the Thai path, which adds 543 to the year. The date
        // must have three slash-separated parts with a numeric year, so "05/03/2023" becomes
        // "05/03/2566". Fewer parts or a non-numeric year throws.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            holder.date.setText(listData.get(position).getDate());
        } else {
            // Thai Buddhist Era year
            String[] dateParts = listData.get(position).getDate().split("/");
            holder.date.setText(dateParts[0] + "/" + dateParts[1] + "/" + (Integer.parseInt(dateParts[2]) + 543));
        }

        // The amount must be an integer string: "1234567" shows as "1,234,567 ฿". Integer.parseInt
        // throws NumberFormatException for text such as "12.5" or an empty string.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String cost = formatter.format(Integer.parseInt(listData.get(position).getAmount()));
        holder.amount.setText(cost + " ฿");

        holder.miles.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holder.date.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holder.amount.setTypeface(SplashScreen.font_SukhumvitSetLight);
        // The listener is set again on every bind because rows are recycled, and the final
        // position it captures points at the record shown now.
        holder.iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is forwarded only when SplashScreen.StatusUpdateMiles is
                // anything but "NOUPDATE"; otherwise the tap does nothing.
                if (!SplashScreen.StatusUpdateMiles.equals("NOUPDATE")) {
                    control.ConformDelete(listData.get(position).getId());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        return view;
    }
}
