/*
 * Gson request body that sends one account id under the key account_id.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class AccountIdRequest {
    @SerializedName("account_id")
    private int accountId;

    public AccountIdRequest(int accountId) {
        this.accountId = accountId;
    }
}
