/*
 * Holds one symbol entry: an id, two name strings, an image string and an int icon. All are set by
 * the constructor and read by getters.
 */
package com.services.mindcar.model;

public class DataShowListSymbol {
    private String id,nameTH, nameEN,image;
    /**
     * Boxed from the constructor's int parameter, so getIcon never returns null.
     */
    private Integer icon;
    public DataShowListSymbol(String id, String nameTH, String nameEN, int icon, String image) {
        this.id = id;
        this.nameTH = nameTH;
        this.nameEN = nameEN;
        this.image = image;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getNameTH() {
        return nameTH;
    }

    public String getNameEN() {
        return nameEN;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }
}
