package com.services.mindcar.model;

/**
 * One district for the district choice; toString gives the name an ArrayAdapter shows.
 */
public class DataShowDistrict {
    private String id, name;

    public DataShowDistrict(String id, String name) {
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
