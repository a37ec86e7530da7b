/*
 * Shows the "D1" group of document images of EditCarActivity as list rows, each with the picture
 * and a remove icon. Items with status "NEW" hold Base64 image data, which StringToBitMap decodes
 * locally. Glide loads every other item from what getImage holds. Removal goes back to the
 * activity's callRemoveItem with the group tag, the item id and the row position.
 */
package com.services.mindcar.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.services.mindcar.EditCarActivity;
import com.services.mindcar.R;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.model.HolderListAdapterImages;

import java.util.ArrayList;

public class AdapterListViewImagesDocEdit1 extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<DataShowImages> listData = new ArrayList<>();
    private EditCarActivity control;
    private Context context;

    public AdapterListViewImagesDocEdit1(EditCarActivity control, ArrayList<DataShowImages> listData) {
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
        // Inflation and the view lookups happen only for a fresh row. A recycled row reuses the
        // holder kept in its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_image, null);

            HolderListAdapterImages holder = new HolderListAdapterImages();
            holder.image = view.findViewById(R.id.imageDoc);
            holder.iconRemove = view.findViewById(R.id.iconRemove);
            view.setTag(holder);
        }

        HolderListAdapterImages holder = (HolderListAdapterImages) view.getTag();

        // A null status would throw here, because equals is called on it.
        if (listData.get(position).getStatus().equals("NEW")) {
            holder.image.setImageBitmap(StringToBitMap(listData.get(position).getImage()));
        } else {
            Glide.with(control).load(listData.get(position).getImage()).into(holder.image);
        }

        holder.iconRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New items also pass "NEW" and their encoded image so the activity can tell them
                // apart from stored ones. Stored items pass two empty strings instead. The
                // position is the index captured when the row was bound.
                if (listData.get(position).getStatus().equals("NEW")) {
                    control.callRemoveItem("D1", listData.get(position).getId(), position, "NEW", listData.get(position).getImage());
                } else {
                    control.callRemoveItem("D1", listData.get(position).getId(), position, "", "");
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

    /**
     * Decodes Base64 without line wrapping, then decodes the bytes as an image. Any exception,
     * such as invalid Base64, is swallowed and null is returned. BitmapFactory also yields null
     * when the bytes are not an image, and setImageBitmap(null) leaves the row blank.
     */
    public Bitmap StringToBitMap(String encodedString) {
        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

}
