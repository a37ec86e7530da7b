/*
 * Stores one status string from the constructor; getStatus is the only way to read it.
 */
package com.services.mindcar.model;

/**
 * Redeem reply: its status.
 */
public class DataShowRedeem {
    private String status;

    public DataShowRedeem(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
