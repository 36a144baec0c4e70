package com.welvario.api.request;

// Boxed so that Gson leaves out what was not set (a turn-off sends only power).
public class LIFXRequest {
    private String power;
    private String color;
    private Float brightness;
    private Integer duration;

    public void setPower(String power) {
        this.power = power;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBrightness(Float brightness) {
        this.brightness = brightness;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
