/*
 * Gson envelope holding a list of Sensors under the key data.
 */
package com.welvario.api.response;

import java.util.List;

public class ResponseSensor {
    private List<Sensors> data;

    public List<Sensors> getData() {
        return data;
    }
}
