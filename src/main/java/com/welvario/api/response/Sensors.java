/*
 * Gson model of one sensor in a list reply: its id, name, device id string and int target. Through
 * Parceler's @Parcel it can be wrapped with Parcels.wrap and passed in an Intent or Bundle.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;
import org.parceler.Parcel;

@Parcel
public class Sensors {
    @SerializedName("sensor_id")
    private int sensorId;
    private String name;
    @SerializedName("juvo_device_id")
    private String juvoDeviceId;
    private int target;

    public int getSensorId() {
        return sensorId;
    }

    public String getName() {
        return name;
    }

    public String getJuvoDeviceId() {
        return juvoDeviceId;
    }

    public int getTarget() {
        return target;
    }
}
