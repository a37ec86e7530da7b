/*
 * Wraps one status string from the constructor, with no setter, read back by getStatus.
 */
package com.services.mindcar.model;

/**
 * Unlock reply: its status.
 */
public class DataShowUnlockItemCar {
    private String status;

    public DataShowUnlockItemCar(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
