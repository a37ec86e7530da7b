/*
 * Keeps a single status string fixed at construction, with no setter to change it afterwards.
 */
package com.services.mindcar.model;

/**
 * Mileage save reply: its status.
 */
public class DataShowEditMiles {
    private String status;

    public DataShowEditMiles(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
