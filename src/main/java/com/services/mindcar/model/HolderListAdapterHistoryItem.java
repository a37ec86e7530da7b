/*
 * Public view fields for a history row: a delete icon, three text views and three layouts, each
 * null until a caller assigns it.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HolderListAdapterHistoryItem {
    public ImageView iconDelete;
    public TextView miles, amount, date;
    public RelativeLayout mainMenu;
    public LinearLayout boxSet1, boxSet2;
}
