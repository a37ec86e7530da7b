/*
 * Holds the summary values for one car in a list as seven strings, passed to the constructor and
 * returned by getters.
 */
package com.services.mindcar.model;

public class DataShowListCar {
    private String id, brandCar,model, numberCar, miles, totalNotification, image;

    public DataShowListCar(String id, String brandCar, String model, String numberCar,String miles, String totalNotification, String image) {
        this.id = id;
        this.brandCar = brandCar;
        this.model = model;
        this.numberCar = numberCar;
        this.miles = miles;
        this.totalNotification = totalNotification;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getBrandCar() {
        return brandCar;
    }

    public String getModel() {
        return model;
    }

    public String getNumberCar() {
        return numberCar;
    }

    public String getMiles() {
        return miles;
    }

    public String getTotalNotification() {
        return totalNotification;
    }

    public String getImage() {
        return image;
    }

    /**
     * miles is the only field with a setter, so it is the one value that can be replaced after
     * construction. The new text is stored as given, including null.
     */
    public void setMiles(String miles) {
        this.miles = miles;
    }
}
