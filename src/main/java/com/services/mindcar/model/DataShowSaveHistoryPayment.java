package com.services.mindcar.model;

/**
 * Service record save reply: its status and the server's message.
 */
public class DataShowSaveHistoryPayment {
    private String status, message;

    public DataShowSaveHistoryPayment(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
