/*
 * Gson model of one sleep period, with its local start and end times kept as the strings the reply
 * carries.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class SleepTimes {
    @SerializedName("local_start_time")
    private String localStartTime;
    @SerializedName("local_end_time")
    private String localEndTime;

    public String getLocalStartTime() {
        return localStartTime;
    }

    public String getLocalEndTime() {
        return localEndTime;
    }
}
