/*
 * Shows one image per cell for a horizontal row in CarDetailActivity. getView inflates the shared
 * image cell only for a new view and stores its views in a HolderListAdapterImages tag. On every
 * call it loads the entry's image with Glide.
 */
package com.services.mindcar.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.services.mindcar.CarDetailActivity;
import com.services.mindcar.R;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.model.HolderListAdapterImages;

import java.util.ArrayList;

/**
 * CarDetailActivity's license image row: the images are shown only, with no removal.
 */
public class AdapterListViewImagesDoc1 extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's own list, so changes the activity makes
     * appear after notifyDataSetChanged.
     */
    private ArrayList<DataShowImages> listData = new ArrayList<>();
    private CarDetailActivity control;
    private Context context;

    public AdapterListViewImagesDoc1(CarDetailActivity control, ArrayList<DataShowImages> listData) {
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
        // Returns the index, not the DataShowImages entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a new cell is inflated and given a holder. A recycled cell keeps its tag and its
        // hidden icon.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_image, null);

            HolderListAdapterImages holder = new HolderListAdapterImages();
            holder.image = view.findViewById(R.id.imageDoc);
            holder.iconRemove = view.findViewById(R.id.iconRemove);
            // Shown only: the shared cell's remove icon stays hidden.
            holder.iconRemove.setVisibility(View.GONE);
            view.setTag(holder);
        }

        HolderListAdapterImages holder = (HolderListAdapterImages) view.getTag();

        // Glide is bound to the activity, so loads follow its lifecycle, and a recycled cell gets
        // the new position's image.
        Glide.with(control).load(listData.get(position).getImage()).into(holder.image);

        return view;
    }

}
