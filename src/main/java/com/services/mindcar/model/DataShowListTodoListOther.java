/*
 * Holds an id with two type and date pairs, act_type with act_date and insurance_type with
 * insurance_date. They are strings set by the constructor and read by getters, and there are no
 * setters.
 */
package com.services.mindcar.model;

public class DataShowListTodoListOther  {
    private String id,act_type, act_date,insurance_type, insurance_date;

    /**
     * Dates are kept as the text passed in, and nothing here parses or compares them.
     */
    public DataShowListTodoListOther(String id, String act_type, String act_date, String insurance_type, String insurance_date) {
        this.id = id;
        this.act_type = act_type;
        this.act_date = act_date;
        this.insurance_type = insurance_type;
        this.insurance_date = insurance_date;
    }

    public String getId() {
        return id;
    }

    public String getAct_type() {
        return act_type;
    }

    public String getAct_date() {
        return act_date;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    public String getInsurance_date() {
        return insurance_date;
    }
}
