package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

// One bridge of Hue's discovery reply; Hue's own key is internalipaddress.
public class ResponsePhilips {
    @SerializedName("internalipaddress")
    private String internalIpAddress;

    public String getInternalIpAddress() {
        return internalIpAddress;
    }
}
