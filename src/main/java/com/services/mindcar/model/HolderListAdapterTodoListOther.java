/*
 * Holds an icon, seven text views and three RelativeLayouts as public fields, null until a caller
 * assigns them.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HolderListAdapterTodoListOther {
    public ImageView icon;;
    public TextView title,title2,detail1, detail2,detail3, detail4, remark;
    public RelativeLayout mainMenu;
    /**
     * Unlike the LinearLayout boxSet fields in the other holders, these are RelativeLayout, so the
     * views assigned must match that type.
     */
    public RelativeLayout boxSet1, boxSet2;
}
