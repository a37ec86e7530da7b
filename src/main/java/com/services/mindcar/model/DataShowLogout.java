/*
 * Carries one status string given at construction and exposed read-only by getStatus.
 */
package com.services.mindcar.model;

/**
 * Logout reply: its status.
 */
public class DataShowLogout {
    private String status;

    public DataShowLogout(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
