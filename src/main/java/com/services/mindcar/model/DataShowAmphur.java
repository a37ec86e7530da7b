package com.services.mindcar.model;

/**
 * One amphur for the amphur choice; toString gives the name an ArrayAdapter shows.
 */
public class DataShowAmphur {
    private String id, name;

    public DataShowAmphur(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
