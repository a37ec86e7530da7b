/*
 * Plain holder for a menu entry's title text and icon resource id.
 */
package com.services.mindcar.controller;

public class Item {

    public String mTitle;
    int mIconRes;

    Item(String title, int iconRes) {
        mTitle = title;
        mIconRes = iconRes;
    }
}
