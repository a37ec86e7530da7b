/*
 * Holds an icon, seven text views, a RelativeLayout and two LinearLayouts as public fields, null
 * until a caller assigns them.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HolderListAdapterTodoListNear {
    public ImageView icon;;
    public TextView title,title2,detail1, detail2,detail3, detail4, remark;
    public RelativeLayout mainMenu;
    public LinearLayout boxSet1, boxSet2;
}
