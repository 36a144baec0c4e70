/*
 * Gson envelope holding one Event, and so its list, under data.
 */
package com.welvario.api.response;

public class ResponseEvent {
    private Event data;

    public Event getData() {
        return data;
    }
}
