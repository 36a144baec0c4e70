/*
 * Gson model wrapping the list of events under the key events.
 */
package com.welvario.api.response;

import java.util.List;

public class Event {
    private List<Events> events;

    public List<Events> getEvents() {
        return events;
    }
}
