/*
 * Holds public references to three image views, seven text views, a RelativeLayout and two
 * LinearLayouts. Each field is null until a caller assigns it.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HolderListAdapterCategoryItem {
    public ImageView icon,iconLock,iconStatus;
    public TextView title,title2,detail1, detail2,detail3, detail4, remark;
    public RelativeLayout mainMenu;
    public LinearLayout boxSet1, boxSet2;
}
