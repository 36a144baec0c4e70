package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

// Hue bridge body; Hue's own key is devicetype.
public class CreateBridgeAccount {
    @SerializedName("devicetype")
    private String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
