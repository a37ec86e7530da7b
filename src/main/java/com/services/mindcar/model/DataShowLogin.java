package com.services.mindcar.model;

/**
 * Login reply: status, the server's message and the account's token.
 */
public class DataShowLogin {
    private String status, message, token;

    public DataShowLogin(String status, String message, String token) {
        this.status = status;
        this.message = message;
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
