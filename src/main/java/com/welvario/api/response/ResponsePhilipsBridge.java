/*
 * Wraps a single PhilipsSuccess object found under a success key.
 */
package com.welvario.api.response;

public class ResponsePhilipsBridge {
    private PhilipsSuccess success;

    public PhilipsSuccess getSuccess() {
        return success;
    }

    public void setSuccess(PhilipsSuccess success) {
        this.success = success;
    }
}
