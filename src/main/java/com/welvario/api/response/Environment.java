/*
 * Gson model of one environment reading: its local start time as a string, plus brightness, noise
 * and temperature as doubles, each 0.0 when its key is absent.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

public class Environment {
    @SerializedName("local_start_time")
    private String localStartTime;
    private double brightness;
    private double noise;
    private double temperature;

    public String getLocalStartTime() {
        return localStartTime;
    }

    public double getBrightness() {
        return brightness;
    }

    public double getNoise() {
        return noise;
    }

    public double getTemperature() {
        return temperature;
    }
}
