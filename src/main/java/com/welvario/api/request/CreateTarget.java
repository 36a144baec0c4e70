/*
 * Gson request body describing a person (target); each setter fills one field, and the test stores
 * name, birthday, weight and height through updateTarget.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateTarget {
    private String name;
    private String birthday;
    /**
     * Held as text with its unit, as in "180 cm" in the test.
     */
    private String height;
    private String weight;
    @SerializedName("account_owner")
    private boolean accountOwner;
    /**
     * Sensor ids linked to the person; stays null unless setSensor is called.
     */
    private List<Integer> sensor;

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setAccountOwner(boolean accountOwner) {
        this.accountOwner = accountOwner;
    }

    public void setSensor(List<Integer> sensor) {
        this.sensor = sensor;
    }
}
