/*
 * Holds a user profile as sixteen strings: email, first and last name, gender, tel and birthday,
 * plus an address made of house_number, road, province, amphur, district and postcode. Values are
 * set once through the constructor and only read afterwards, since the class has no setters.
 */
package com.services.mindcar.model;

public class DataShowProfile {
    /**
     * gender, province, amphur and district each appear twice, as a text field and as a matching
     * *_id field. No code here keeps the two forms consistent.
     */
    private String email, firstname, lastname, gender, gender_id, tel, birthday, house_number, road, province, amphur, district, postcode, province_id,amphur_id,district_id;

    /**
     * Arguments are positional and all strings, so their order matters. postcode comes between
     * district and province_id, and a misplaced id compiles without error.
     */
    public DataShowProfile(String email, String firstname, String lastname, String gender, String gender_id, String tel, String birthday, String house_number, String road, String province, String amphur, String district, String postcode, String province_id, String amphur_id, String district_id) {
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.gender = gender;
        this.gender_id = gender_id;
        this.tel = tel;
        this.birthday = birthday;
        this.house_number = house_number;
        this.road = road;
        this.province = province;
        this.amphur = amphur;
        this.district = district;
        this.postcode = postcode;
        this.province_id = province_id;
        this.amphur_id = amphur_id;
        this.district_id = district_id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getGender() {
        return gender;
    }

    public String getGender_id() {
        return gender_id;
    }

    public String getTel() {
        return tel;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getRoad() {
        return road;
    }

    public String getProvince() {
        return province;
    }

    public String getAmphur() {
        return amphur;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getAmphur_id() {
        return amphur_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getPostcode() {
        return postcode;
    }
}
