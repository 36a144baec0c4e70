/*
 * Gson model of an error reply: an overall message plus, for each rejected input field, a list of
 * messages about that field. A list stays null when the reply has no key for that field, so a
 * reader must handle null before indexing it. setMessage lets code fill in a message itself, while
 * the field lists come only from parsing.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BadRequest {
    private String message;
    private List<String> email;
    private List<String> password;
    @SerializedName("first_name")
    private List<String> firstName;
    @SerializedName("last_name")
    private List<String> lastName;
    private List<String> name;
    private List<String> birthday;
    private List<String> timezone;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getEmail() {
        return email;
    }

    public List<String> getPassword() {
        return password;
    }

    public List<String> getFirstName() {
        return firstName;
    }

    public List<String> getLastName() {
        return lastName;
    }

    public List<String> getName() {
        return name;
    }

    public List<String> getBirthday() {
        return birthday;
    }

    public List<String> getTimezone() {
        return timezone;
    }
}
