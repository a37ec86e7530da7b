package com.services.mindcar.model;

/**
 * History entry delete reply: its status.
 */
public class DataShowDeleteListHistoryItem {
    private String status;

    public DataShowDeleteListHistoryItem(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
