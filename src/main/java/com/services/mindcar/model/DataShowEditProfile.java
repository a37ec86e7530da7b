/*
 * Wraps one status string, set once in the constructor and only read through getStatus.
 */
package com.services.mindcar.model;

/**
 * Profile save reply: its status.
 */
public class DataShowEditProfile {
    private String status;

    public DataShowEditProfile(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
