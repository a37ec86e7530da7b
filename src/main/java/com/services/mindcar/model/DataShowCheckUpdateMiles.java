package com.services.mindcar.model;

/**
 * Mileage check reply: its status ("NOUPDATE" or "UPDATE").
 */
public class DataShowCheckUpdateMiles {
    private String status;

    public DataShowCheckUpdateMiles(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
