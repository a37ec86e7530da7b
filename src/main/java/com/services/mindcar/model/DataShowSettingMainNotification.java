package com.services.mindcar.model;

/**
 * Main notification setting reply: its status and the notification switch ("1" on, "0" off).
 */
public class DataShowSettingMainNotification {
    private String status, notification;

    public DataShowSettingMainNotification(String status, String notification) {
        this.status = status;
        this.notification = notification;
    }

    public String getStatus() {
        return status;
    }

    public String getNotification() {
        return notification;
    }
}
