/*
 * Pairs a menu name with an int icon value. The name field is read through getNameMenu rather than
 * getName.
 */
package com.services.mindcar.model;

public class DataShowMenulist {
    private String name;
    private int icon;

    public DataShowMenulist(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getNameMenu() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
