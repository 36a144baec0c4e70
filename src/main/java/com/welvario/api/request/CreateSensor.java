/*
 * Request payload carrying a device id, a timezone string and an integer target through plain
 * getters and setters.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class CreateSensor {
    /**
     * Serialized under the snake_case key rather than the field name.
     */
    @SerializedName("juvo_device_id")
    private String juvoDeviceId;
    private String timezone;
    /**
     * A primitive, so an unset target reads 0, never null.
     */
    private int target;

    public String getJuvoDeviceId() {
        return juvoDeviceId;
    }

    public void setJuvoDeviceId(String juvoDeviceId) {
        this.juvoDeviceId = juvoDeviceId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
