package com.services.mindcar.model;

/**
 * One province for the province choice; toString gives the name an ArrayAdapter shows.
 */
public class DataShowProvince {
    private String id, name;

    public DataShowProvince(String id, String name) {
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
