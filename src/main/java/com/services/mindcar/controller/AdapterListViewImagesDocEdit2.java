/*
 * Mirrors the "D1" adapter for the "D2" group of document images in EditCarActivity. Rows with
 * status "NEW" are decoded from Base64 by StringToBitMap, and other rows are loaded by Glide from
 * getImage. The remove icon reports the "D2" tag, the id and the position to the activity's
 * callRemoveItem.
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

public class AdapterListViewImagesDocEdit2 extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<DataShowImages> listData = new ArrayList<>();
    private EditCarActivity control;
    private Context context;

    public AdapterListViewImagesDocEdit2(EditCarActivity control, ArrayList<DataShowImages> listData) {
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
        // A holder with the image and remove icon is built only when no recycled row is supplied,
        // then kept in the view's tag for later binds.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_listview_image, null);

            HolderListAdapterImages holder = new HolderListAdapterImages();
            holder.image = view.findViewById(R.id.imageDoc);
            holder.iconRemove = view.findViewById(R.id.iconRemove);
            view.setTag(holder);
        }

        HolderListAdapterImages holder = (HolderListAdapterImages) view.getTag();

        // The status decides how the image is read: "NEW" means encoded data, and anything else is
        // a source Glide can load. A null status throws.
        if (listData.get(position).getStatus().equals("NEW")) {
            holder.image.setImageBitmap(StringToBitMap(listData.get(position).getImage()));
        } else {
            Glide.with(control).load(listData.get(position).getImage()).into(holder.image);
        }

        holder.iconRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing "D2" lets the activity apply the removal to this group. A new item adds
                // "NEW" and its encoded image, while a stored one sends empty strings. The
                // position is fixed when the row was bound.
                if (listData.get(position).getStatus().equals("NEW")) {
                    control.callRemoveItem("D2", listData.get(position).getId(), position, "NEW", listData.get(position).getImage());
                } else {
                    control.callRemoveItem("D2", listData.get(position).getId(), position, "", "");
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
     * Returns null when decoding fails, because the exception is caught and dropped, and also when
     * the bytes are not a valid image. In either case the row shows no picture.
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
