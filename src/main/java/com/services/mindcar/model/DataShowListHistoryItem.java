/*
 * Holds one history entry as four strings (id, miles, date, amount). The constructor stores them
 * without parsing, and they are read only through getters, so an entry never changes.
 */
package com.services.mindcar.model;

public class DataShowListHistoryItem {
    private String id, miles,date, amount;

    public DataShowListHistoryItem(String id, String miles, String date, String amount) {
        this.id = id;
        this.miles = miles;
        this.date = date;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getMiles() {
        return miles;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
