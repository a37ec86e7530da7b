/*
 * Holds an image view, a remove icon and three layouts as public fields, null until assigned.
 */
package com.services.mindcar.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HolderListAdapterImages {
    public ImageView image,iconRemove;
    public RelativeLayout mainMenu;
    public LinearLayout boxSet1, boxSet2;
}
