package com.services.mindcar.model;

public class DataShowListTodoListNear {

    private String id, title, type,typeNotification,detail, remark, limit, date;
    private Integer icon;

    /**
     * The parameter order (id, type, typeNotification, limit, date, title, detail, remark, icon)
     * differs from the field order, so callers must follow this list. Swapping title and type, for
     * example, still compiles because both are strings.
     */
    public DataShowListTodoListNear(String id, String type, String typeNotification, String limit, String date, String title, String detail, String remark,int icon) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.typeNotification = typeNotification;
        this.detail = detail;
        this.remark = remark;
        this.icon = icon;
        this.limit=limit;
        this.date=date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeNotification() {
        return typeNotification;
    }

    public String getLimit() {
        return limit;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getIcon() {
        return icon;
    }
}
