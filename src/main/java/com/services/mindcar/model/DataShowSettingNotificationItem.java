/*
 * Holds one notification setting as eight strings, including a car_id, time and mile values, and
 * their *_notification counterparts. All are set by the constructor and returned unchanged by
 * getters.
 */
package com.services.mindcar.model;

public class DataShowSettingNotificationItem {
    private String id,car_id,notification,time_notification,mile_notification,time,mile,mile_near;

    /**
     * No value is parsed or range-checked, so time, mile and mile_near stay text and may be null
     * or empty. Callers that compare them must convert them first.
     */
    public DataShowSettingNotificationItem(String id, String car_id,String notification, String time_notification, String mile_notification, String time, String mile,String mile_near) {
        this.id = id;
        this.car_id = car_id;
        this.notification = notification;
        this.time_notification = time_notification;
        this.mile_notification = mile_notification;
        this.time = time;
        this.mile = mile;
        this.mile_near = mile_near;
    }

    public String getId() {
        return id;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getNotification() {
        return notification;
    }

    public String getTime_notification() {
        return time_notification;
    }

    public String getMile_notification() {
        return mile_notification;
    }

    public String getTime() {
        return time;
    }

    public String getMile() {
        return mile;
    }

    public String getMile_near() {
        return mile_near;
    }
}
