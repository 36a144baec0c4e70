/*
 * Gson request body carrying one refresh token, serialized under the key refresh_token.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class RefreshRequest {
    @SerializedName("refresh_token")
    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
