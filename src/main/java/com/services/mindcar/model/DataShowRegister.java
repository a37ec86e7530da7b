/*
 * Holds the single status string passed to its constructor, with getStatus as its reader.
 */
package com.services.mindcar.model;

/**
 * Register reply: its status.
 */
public class DataShowRegister {
    private String status;

    public DataShowRegister(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
