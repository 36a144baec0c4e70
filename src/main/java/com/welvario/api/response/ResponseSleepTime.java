/*
 * Gson envelope holding one SleepTime object under the key data.
 */
package com.welvario.api.response;

public class ResponseSleepTime {
    private SleepTime data;

    public SleepTime getData() {
        return data;
    }
}
