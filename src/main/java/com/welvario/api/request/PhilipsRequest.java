package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

// Boxed so that Gson leaves out what was not set (a turn-off sends only on).
public class PhilipsRequest {
    private Boolean on;
    private Integer bri;
    private Integer hue;
    private Integer sat;
    @SerializedName("transitiontime")
    private Integer transitionTime;

    public void setOn(Boolean on) {
        this.on = on;
    }

    public void setBri(Integer bri) {
        this.bri = bri;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public void setSat(Integer sat) {
        this.sat = sat;
    }

    public void setTransitionTime(Integer transitionTime) {
        this.transitionTime = transitionTime;
    }
}
