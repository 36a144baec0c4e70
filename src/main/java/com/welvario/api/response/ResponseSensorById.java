/*
 * Gson envelope holding one DataSensor under the key data.
 */
package com.welvario.api.response;

public class ResponseSensorById {
    private DataSensor data;

    public DataSensor getData() {
        return data;
    }
}
