/*
 * Gson model of the sign-in payload: the access token, its token type and the refresh token. The
 * test sends the access token prefixed with Bearer.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class DataUser {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
