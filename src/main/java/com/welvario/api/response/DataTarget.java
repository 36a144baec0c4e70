/*
 * Gson model of one person's full record: profile strings, whether the account owns the person,
 * and the ids of the linked sensors. Height and weight are kept as text with their units, as the
 * test stores "72 kg" and "180 cm".
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTarget {
    private String name;
    private String birthday;
    private String height;
    private String weight;
    @SerializedName("account_owner")
    private boolean accountOwner;
    private List<Integer> sensor;
    /**
     * Each entry is another account the person is shared with, given by id and email.
     */
    @SerializedName("view_accounts")
    private List<ViewAccounts> viewAccounts;

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isAccountOwner() {
        return accountOwner;
    }

    public List<Integer> getSensor() {
        return sensor;
    }

    public List<ViewAccounts> getViewAccounts() {
        return viewAccounts;
    }
}
