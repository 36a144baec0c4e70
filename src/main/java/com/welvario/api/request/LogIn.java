/*
 * Gson request body for signing in, carrying the email and password under those same keys.
 */
package com.welvario.api.request;

public class LogIn {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
