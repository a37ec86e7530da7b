package com.services.mindcar.model;

/**
 * One image: its id, its path (or Base64 data for a picked one) and its status ("NEW" for a picked image not yet saved, else empty).
 */
public class DataShowImages {
    private String id, image, status;

    public DataShowImages(String id, String image, String status) {
        this.id = id;
        this.image = image;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
