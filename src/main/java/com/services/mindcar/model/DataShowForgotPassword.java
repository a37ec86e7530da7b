/*
 * Keeps one status string from its constructor, readable through getStatus and not reassigned in
 * this class.
 */
package com.services.mindcar.model;

/**
 * Forgot-password reply: its status.
 */
public class DataShowForgotPassword {
    private String status;

    public DataShowForgotPassword(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
