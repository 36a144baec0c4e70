/*
 * Gson request body holding one email address under the key email.
 */
package com.welvario.api.request;

public class Email {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
