/*
 * Gson model of one sensor's details: its MAC address, the int id of its target, and its timezone
 * string.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class DataSensor {
    @SerializedName("mac_address")
    private String macAddress;
    private int target;
    private String timezone;

    public String getMacAddress() {
        return macAddress;
    }

    public int getTarget() {
        return target;
    }

    public String getTimezone() {
        return timezone;
    }
}
