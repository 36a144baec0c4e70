/*
 * Gson model of one LIFX light as listed: its id, label and power state, with setters so that
 * label and power can be changed after parsing.
 */
package com.welvario.api.response;

public class LIFXLight {
    private String id;
    private String label;
    private String power;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
