/*
 * Holds one car's detail values as thirteen strings, set once through the constructor and read
 * back through getters. The class has no setters, so an instance stays unchanged after it is
 * built.
 */
package com.services.mindcar.model;

public class DataShowCarDetail {
    /**
     * Each id field sits beside a text field of the same kind: brand_id with brandCar, model_id
     * with modelCar, and car_type_id with typeCar. Nothing here checks that a pair agrees.
     */
    private String id, brand_id,model_id,car_type_id,brandCar, modelCar,typeCar, numberCar, yearCar, miles, insure_date, act_date, image;

    /**
     * Arguments are stored as given, with no parsing or null checks, so yearCar, miles and the two
     * date fields stay text. Because every parameter is a String, swapping two arguments still
     * compiles.
     */
    public DataShowCarDetail(String id, String brand_id, String model_id, String car_type_id, String brandCar, String modelCar, String typeCar, String numberCar, String yearCar, String miles, String insure_date, String act_date, String image) {
        this.id = id;
        this.brand_id = brand_id;
        this.model_id = model_id;
        this.car_type_id = car_type_id;
        this.brandCar = brandCar;
        this.modelCar = modelCar;
        this.typeCar = typeCar;
        this.numberCar = numberCar;
        this.yearCar = yearCar;
        this.miles = miles;
        this.insure_date = insure_date;
        this.act_date = act_date;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public String getBrandCar() {
        return brandCar;
    }

    public String getModelCar() {
        return modelCar;
    }

    public String getTypeCar() {
        return typeCar;
    }

    public String getNumberCar() {
        return numberCar;
    }

    public String getYearCar() {
        return yearCar;
    }

    public String getMiles() {
        return miles;
    }

    public String getInsure_date() {
        return insure_date;
    }

    public String getAct_date() {
        return act_date;
    }

    public String getImage() {
        return image;
    }
}
