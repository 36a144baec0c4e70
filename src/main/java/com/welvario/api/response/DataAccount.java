/*
 * Gson model of a reply payload holding one account id under account_id.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class DataAccount {
    @SerializedName("account_id")
    private int accountId;

    public int getAccountId() {
        return accountId;
    }
}
