package com.services.mindcar.model;

/**
 * Add-car check reply: its status ("YES" while another car may be added).
 */
public class DataShowCheckStatusAddCar {
    private String status;

    public DataShowCheckStatusAddCar(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
