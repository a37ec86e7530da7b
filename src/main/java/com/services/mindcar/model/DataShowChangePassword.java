/*
 * Holds one status string set by the constructor; ConnectServer_ChangePassword builds one per
 * parsed reply.
 */
package com.services.mindcar.model;

/**
 * Change password reply: its status.
 */
public class DataShowChangePassword {
    private String status;

    public DataShowChangePassword(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
