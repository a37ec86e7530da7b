package com.services.mindcar.model;

/**
 * One item of a category row: its global id, title, lock/badge status and icon resource.
 */
public class DataShowListCategoryItem {
    private String id, title, status;
    private int icon;

    public DataShowListCategoryItem(String id, String title, String status, int icon) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public int getIcon() {
        return icon;
    }
}
