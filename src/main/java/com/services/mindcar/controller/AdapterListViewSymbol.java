/*
 * Binds the DataShowListSymbol records to inflated grid cells. Each recycled cell keeps its views
 * in a HolderListAdapterSymbol stored in the view's tag. SaveSharedPreference is created once in
 * the constructor and asked for the language on every getView call, which picks the English or
 * Thai name. Glide then loads the record's image into the cell's icon.
 */
package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.services.mindcar.R;
import com.services.mindcar.SplashScreen;
import com.services.mindcar.SymbolActivity;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListSymbol;
import com.services.mindcar.model.HolderListAdapterSymbol;

import java.util.ArrayList;

/**
 * Shows the stored symbols as grid cells: the image and the name in the saved language. The list
 * is null when no symbols are stored (DBHelper.getSymbol), which shows an empty grid.
 */
public class AdapterListViewSymbol extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor argument replaces this empty list, so the field may end up null.
     */
    private ArrayList<DataShowListSymbol> listData = new ArrayList<>();
    private SymbolActivity control;
    private Context context;
    SaveSharedPreference saveSharedPreference;

    public AdapterListViewSymbol(SymbolActivity control, ArrayList<DataShowListSymbol> listData) {
        this.control = control;
        // The base context drives inflation and preferences, while Glide below is given the
        // activity itself.
        this.context = control.getBaseContext();
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        saveSharedPreference = new SaveSharedPreference(context);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the record, so the data must be read from listData by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HolderListAdapterSymbol holder;

        // A fresh cell stores its looked-up views in the tag once; a recycled cell reads them back
        // and skips findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_symbol, null);

            holder = new HolderListAdapterSymbol();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (HolderListAdapterSymbol) view.getTag();
        }

        // Any language value other than "EN" shows the Thai name.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            holder.name.setText(listData.get(position).getNameEN());
        } else {
            holder.name.setText(listData.get(position).getNameTH());
        }
        holder.name.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // Glide ties this load to the activity's lifecycle, and loading into a reused ImageView
        // replaces whatever request that view had before.
        Glide.with(control).load(listData.get(position).getImage()).into(holder.icon);

        return view;
    }
}
