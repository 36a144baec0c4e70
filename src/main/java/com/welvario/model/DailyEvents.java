/*
 * Mutable bean grouping, for one point in time, a time string, a sleep start Date, a sleep state,
 * an event name and environment readings. Brightness and noise are stored as text, while
 * temperature stays a double. No field is checked or given a default: every String and the Date
 * start as null, and temperature starts as 0.0.
 */
package com.welvario.model;

import java.util.Date;

public class DailyEvents {
    private String time;
    private Date sleepStartTime;
    private String sleepState;
    private String event;
    private String brightness;
    private String noise;
    private double temperature;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getSleepStartTime() {
        return sleepStartTime;
    }

    /**
     * The Date is stored as passed, so later changes to that same object show through
     * getSleepStartTime.
     */
    public void setSleepStartTime(Date sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public String getSleepState() {
        return sleepState;
    }

    public void setSleepState(String sleepState) {
        this.sleepState = sleepState;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
