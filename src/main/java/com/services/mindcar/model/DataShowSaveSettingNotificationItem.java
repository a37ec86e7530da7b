package com.services.mindcar.model;

/**
 * Reminder settings save reply: its status.
 */
public class DataShowSaveSettingNotificationItem {
    private String status;

    public DataShowSaveSettingNotificationItem(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
