package com.services.mindcar.model;

/**
 * One car brand for the brand choice; toString gives the name an ArrayAdapter shows.
 */
public class DataShowBrandCar {
    private String id, name;

    public DataShowBrandCar(String id, String name) {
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
