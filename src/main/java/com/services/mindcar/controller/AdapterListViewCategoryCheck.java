/*
 * Binds a list of category items to ListView rows showing a title, an icon and a lock or status
 * badge, and turns a tap into a call on MainActivity. getView reuses rows through a holder kept in
 * the view's tag, rebinds text, font and icon from the item, and picks badge visibility from the
 * item's status string. Taps act only when the adapter was built with status "NORMAL": a status
 * "0" item goes to callOpenBlock, any other to callPageDetail with the mode "check".
 */
package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.services.mindcar.MainActivity;
import com.services.mindcar.R;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.model.DataShowListCategoryItem;
import com.services.mindcar.model.HolderListAdapterCategoryItem;

import java.util.ArrayList;

public class AdapterListViewCategoryCheck extends BaseAdapter {
    private LayoutInflater                      mInflater;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so getCount and getView
     * read whatever that list holds when they run.
     */
    private ArrayList<DataShowListCategoryItem> listData    = new ArrayList<>();
    private MainActivity                        control;
    private Context                             context;
    /**
     * Tap gate: only the exact value "NORMAL" lets onClick do anything; it must be non-null
     * because onClick calls equals on it.
     */
    String status;

    public AdapterListViewCategoryCheck(MainActivity control,
                                        ArrayList<DataShowListCategoryItem> src,
                                        String status){
        this.control  = control;
        this.context  = control.getBaseContext();
        mInflater     = LayoutInflater.from(this.context);
        this.listData = src;
        this.status   = status;
    }

    @Override
    public int getCount(){
        return listData.size();
    }

    @Override
    public Object getItem(int position){
        // Returns the position boxed as an Integer, not the list entry.
        return position;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent){
        HolderListAdapterCategoryItem holder;

        // A null view means no row to recycle, so a new one is inflated and its four child views
        // are cached in a holder on the tag to skip findViewById on later binds.
        if (view == null){
            view   = this.mInflater.inflate(R.layout.adapter_listview_category_item, null);
            holder = new HolderListAdapterCategoryItem();

            holder.title      = (TextView)view.findViewById(R.id.title);
            holder.icon       = (ImageView)view.findViewById(R.id.icon);
            holder.iconLock   = (ImageView)view.findViewById(R.id.iconLock);
            holder.iconStatus = (ImageView)view.findViewById(R.id.iconStatus);

            view.setTag(holder);
        }else{
            holder = (HolderListAdapterCategoryItem)view.getTag();
        }

        holder.title.setText(listData.get(position).getTitle());
        holder.title.setTypeface(SplashScreen.font_SukhumvitSetLight);
        holder.icon.setBackgroundResource(listData.get(position).getIcon());

        // Status "0" shows only the lock, "1" shows neither icon, "2" and "3" show the status icon
        // with noti2 or noti1; any other value changes neither icon, keeping what the reused row
        // last had. getStatus must be non-null.
        if (listData.get(position).getStatus().equals("0")){
            holder.iconLock.setVisibility(View.VISIBLE);
            holder.iconStatus.setVisibility(View.GONE);
        }else if (listData.get(position).getStatus().equals("1")){
            holder.iconStatus.setVisibility(View.GONE);
            holder.iconLock.setVisibility(View.GONE);
        }else if (listData.get(position).getStatus().equals("2")){
            holder.iconStatus.setVisibility(View.VISIBLE);
            holder.iconStatus.setBackgroundResource(R.drawable.noti2);
            holder.iconLock.setVisibility(View.GONE);
        }else if (listData.get(position).getStatus().equals("3")){
            holder.iconStatus.setVisibility(View.VISIBLE);
            holder.iconStatus.setBackgroundResource(R.drawable.noti1);
            holder.iconLock.setVisibility(View.GONE);
        }

        // A fresh listener replaces the old one on every bind, and the final position ties the tap
        // to this binding's item.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (status.equals("NORMAL")){
                    // Locked items (status "0") go to callOpenBlock with the fixed "100" argument;
                    // others open detail in "check" mode. Both receive the title with line breaks
                    // removed, e.g. "A\nB" becomes "AB".
                    if (!listData.get(position).getStatus().equals("0")){
                        control.callPageDetail(listData.get(position).getId(),
                                "check",
                                listData.get(position).getStatus(),
                                listData.get(position).getTitle().replace("\n", ""));
                    }else{
                        control.callOpenBlock(listData.get(position).getId(),
                                listData.get(position).getStatus(),
                                listData.get(position).getTitle().replace("\n", ""),
                                "100");
                    }
                }
            }
        });

        return view;
    }
}
