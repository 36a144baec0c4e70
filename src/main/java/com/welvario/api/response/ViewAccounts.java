/*
 * Gson model of one account a person is shared with: its id and its email, which can also be set
 * after parsing.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class ViewAccounts {
    @SerializedName("account_id")
    private int accountId;
    private String email;

    public int getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
