/*
 * Holds an icon view, a name text view and a layout as public fields, null until assigned.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HolderListAdapterSymbol {
    public ImageView icon;
    public TextView name;
    public RelativeLayout mainMenu;
}
