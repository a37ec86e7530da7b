package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.services.mindcar.R;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.ToDoListActivity;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListTodoListNear;
import com.services.mindcar.model.HolderListAdapterTodoListNear;

import java.util.ArrayList;

public class AdapterListViewTodoListNear extends BaseAdapter {
    private ArrayList<DataShowListTodoListNear> listData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Built anew at the start of every getView rather than in the constructor, so it stays null
     * until the first row is bound.
     */
    SaveSharedPreference saveSharedPreference;

    private ToDoListActivity control;
    private Context context;

    public AdapterListViewTodoListNear(ToDoListActivity control, ArrayList<DataShowListTodoListNear> listData) {
        this.control = control;
        this.context = control.getBaseContext();
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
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
        saveSharedPreference = new SaveSharedPreference(context);
        // Inflation and all ten view lookups run only for a new row. A recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_todolist_near, null);

            HolderListAdapterTodoListNear holder = new HolderListAdapterTodoListNear();
            holder.title = view.findViewById(R.id.title);
            holder.title2 = view.findViewById(R.id.title2);
            holder.detail1 = view.findViewById(R.id.detail1);
            holder.detail2 = view.findViewById(R.id.detail2);
            holder.detail3 = view.findViewById(R.id.detail3);
            holder.detail4 = view.findViewById(R.id.detail4);
            holder.remark = view.findViewById(R.id.remark);
            holder.icon = view.findViewById(R.id.icon);
            holder.boxSet1 = view.findViewById(R.id.boxSet1);
            holder.boxSet2 = view.findViewById(R.id.boxSet2);

            view.setTag(holder);
        }

        HolderListAdapterTodoListNear holder = (HolderListAdapterTodoListNear) view.getTag();

        // Both box visibilities are set explicitly, because a recycled row may have shown the
        // other type. A notification type other than "MILE" or "DATE" changes neither box nor
        // their texts, so the row keeps what the recycled view last showed.
        if (listData.get(position).getTypeNotification().equals("MILE")) {
            holder.boxSet1.setVisibility(View.VISIBLE);
            holder.boxSet2.setVisibility(View.GONE);

            holder.title.setText(listData.get(position).getTitle());
            // A limit of 500 shows as "On " followed by "500 k.m." in English; Thai uses the same
            // number with its own word and unit.
            if (saveSharedPreference.getLanguage().equals("EN")) {
                holder.detail1.setText("On ");
                holder.detail2.setText(listData.get(position).getLimit() + " k.m.");
            } else {
                holder.detail1.setText("อีก");
                holder.detail2.setText(listData.get(position).getLimit() + " ก.ม.");
            }

        } else if (listData.get(position).getTypeNotification().equals("DATE")) {
            holder.boxSet2.setVisibility(View.VISIBLE);
            holder.boxSet1.setVisibility(View.GONE);

            holder.title2.setText(listData.get(position).getTitle());
            // The date must be year-month-day joined by dashes and is shown day first.
            // "2024-01-31" gives "[31/01/2024]" in English and "[31/01/2567]" in Thai, where 543
            // is added to the year. A date without three parts throws
            // ArrayIndexOutOfBoundsException.
            String date[] = listData.get(position).getDate().split("-");
            if (saveSharedPreference.getLanguage().equals("EN")) {
                holder.detail4.setText("On " + listData.get(position).getLimit() + " day [" + date[2] + "/" + date[1] + "/" + date[0] + "]");
            } else {
                // Thai Buddhist Era year
                holder.detail4.setText("อีก " + listData.get(position).getLimit() + " วัน [" + date[2] + "/" + date[1] + "/" + (Integer.parseInt(date[0]) + 543) + "]");
            }
        }

        // The sentence is written to both detail3 and remark. A type outside check, clean, change
        // and repair leaves both as the recycled row had them.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            if (listData.get(position).getType().equals("check")) {
                holder.detail3.setText("Please check " + listData.get(position).getTitle());
                holder.remark.setText("Please check " + listData.get(position).getTitle());
            } else if (listData.get(position).getType().equals("clean")) {
                holder.detail3.setText("Please " + listData.get(position).getTitle());
                holder.remark.setText("Please " + listData.get(position).getTitle());
            } else if (listData.get(position).getType().equals("change")) {
                holder.detail3.setText("Please change " + listData.get(position).getTitle());
                // R.bool.isTablet is read from resources, so its value follows the device
                // configuration. On a non-tablet, a title longer than 20 characters is cut to its
                // first 15 plus "...": a 25-character title shows 15 characters and the ellipsis.
                boolean tabletSize = context.getResources().getBoolean(R.bool.isTablet);
                if (!tabletSize && listData.get(position).getTitle().length() > 20) {
                    String title = listData.get(position).getTitle().substring(0, 15);
                    holder.remark.setText("Please change " + title + "...");
                    holder.detail3.setText("Please change " + title + "...");
                } else {
                    holder.detail3.setText("Please change " + listData.get(position).getTitle());
                    holder.remark.setText("Please change " + listData.get(position).getTitle());
                }
            } else if (listData.get(position).getType().equals("repair")) {
                // In English, "repair" uses the same "Please change" wording and the same phone
                // truncation as "change".
                boolean tabletSize = context.getResources().getBoolean(R.bool.isTablet);
                if (!tabletSize && listData.get(position).getTitle().length() > 20) {
                    String title = listData.get(position).getTitle().substring(0, 15);
                    holder.remark.setText("Please change " + title + "...");
                    holder.detail3.setText("Please change " + title + "...");
                } else {
                    holder.detail3.setText("Please change " + listData.get(position).getTitle());
                    holder.remark.setText("Please change " + listData.get(position).getTitle());
                }
            }
        } else {
            if (listData.get(position).getType().equals("check")) {
                // For ids "4" and "5", the word "เช็ค" is removed from the title, because the
                // prefix already ends with it and would otherwise repeat it.
                if (listData.get(position).getId().equals("4") || listData.get(position).getId().equals("5")) {
                    holder.detail3.setText("ควรตรวจเช็ค" + listData.get(position).getTitle().replace("เช็ค", ""));
                    holder.remark.setText("ควรตรวจเช็ค" + listData.get(position).getTitle().replace("เช็ค", ""));
                } else {
                    holder.detail3.setText("ควรตรวจเช็ค" + listData.get(position).getTitle());
                    holder.remark.setText("ควรตรวจเช็ค" + listData.get(position).getTitle());
                }
            } else if (listData.get(position).getType().equals("clean")) {
                // Ids "18" and "20" get the longer prefix "ควรทำความสะอาด"; other clean items get
                // only "ควร" before the title.
                if (listData.get(position).getId().equals("18") || listData.get(position).getId().equals("20")) {
                    holder.detail3.setText("ควรทำความสะอาด" + listData.get(position).getTitle());
                    holder.remark.setText("ควรทำความสะอาด" + listData.get(position).getTitle());
                } else {
                    holder.detail3.setText("ควร" + listData.get(position).getTitle());
                    holder.remark.setText("ควร" + listData.get(position).getTitle());
                }
            } else if (listData.get(position).getType().equals("change")) {
                holder.detail3.setText("ควร" + listData.get(position).getTitle());
                holder.remark.setText("ควร" + listData.get(position).getTitle());
            } else if (listData.get(position).getType().equals("repair")) {
                // Id "35" gets the prefix "ควรเปลี่ยน", and every other repair item gets only
                // "ควร". Thai titles are never truncated.
                if (listData.get(position).getId().equals("35")) {
                    holder.detail3.setText("ควรเปลี่ยน" + listData.get(position).getTitle());
                    holder.remark.setText("ควรเปลี่ยน" + listData.get(position).getTitle());
                } else {
                    holder.detail3.setText("ควร" + listData.get(position).getTitle());
                    holder.remark.setText("ควร" + listData.get(position).getTitle());
                }
            }
        }

        // The typefaces are static fields of SplashScreen and are reapplied on every bind,
        // whichever box is visible.
        holder.title.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holder.title2.setTypeface(SplashScreen.font_SukhumvitSetLight);

        holder.detail1.setTypeface(SplashScreen.font_CSPraKas);
        holder.detail2.setTypeface(SplashScreen.font_CSPraKas);
        holder.detail3.setTypeface(SplashScreen.font_CSPraKas);
        holder.detail4.setTypeface(SplashScreen.font_CSPraKas);
        holder.remark.setTypeface(SplashScreen.font_CSPraKas);

        // getIcon supplies a drawable resource id, which is set as the icon view's background.
        holder.icon.setBackgroundResource(listData.get(position).getIcon());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page receives the id, the type, the fixed value "2" and the title
                // with newline characters stripped. The position is the one captured at bind time.
                control.callPageDetail(listData.get(position).getId(), listData.get(position).getType(), "2", listData.get(position).getTitle().replace("\n", ""));
            }
        });


        return view;
    }
}
