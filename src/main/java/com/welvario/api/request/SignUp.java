/*
 * Gson request body for registering an account: first and last name go under snake_case keys, and
 * email and password under their own names; each setter fills one field.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class SignUp {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String password;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
