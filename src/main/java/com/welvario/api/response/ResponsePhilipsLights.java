/*
 * Maps string keys to PhilipsLights objects; the getter returns the stored map itself, not a copy.
 */
package com.welvario.api.response;

import com.welvario.model.PhilipsLights;

import java.util.Map;

public class ResponsePhilipsLights {
    private Map<String, PhilipsLights> response;

    public Map<String, PhilipsLights> getResponse() {
        return response;
    }

    public void setResponse(Map<String, PhilipsLights> response) {
        this.response = response;
    }

}
