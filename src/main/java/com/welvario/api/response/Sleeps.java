/*
 * One sleep record as read from JSON: an id, local start and end times, a state and a timezone,
 * all kept as raw strings with no parsing or checks.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class Sleeps {
    @SerializedName("sleep_id")
    private String sleepId;
    /**
     * Times keep the exact text the JSON carried, with no format check, so a malformed value only
     * shows up when a caller parses it.
     */
    @SerializedName("local_start_time")
    private String localStartTime;
    @SerializedName("local_end_time")
    private String localEndTime;
    @SerializedName("sleep_state")
    private String sleepState;
    private String timezone;

    public String getSleepState() {
        return sleepState;
    }

    public void setSleepState(String sleepState) {
        this.sleepState = sleepState;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getSleepId() {
        return sleepId;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    public String getLocalEndTime() {
        return localEndTime;
    }

    public void setLocalEndTime(String localEndTime) {
        this.localEndTime = localEndTime;
    }

}
