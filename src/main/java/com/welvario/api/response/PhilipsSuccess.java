/*
 * Gson model holding one username string from a Philips reply.
 */
package com.welvario.api.response;

public class PhilipsSuccess {
    private String username;

    public String getUsername() {
        return username;
    }
}
