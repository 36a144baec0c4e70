/*
 * Gson model of one event: its local start time as text, and its type string.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class Events {
    @SerializedName("local_start_time")
    private String localStartTime;
    private String type;

    public String getLocalStartTime() {
        return localStartTime;
    }

    public String getType() {
        return type;
    }
}
