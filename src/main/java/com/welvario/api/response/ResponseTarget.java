/*
 * Gson envelope holding one Target, the people list, under data.
 */
package com.welvario.api.response;

public class ResponseTarget {
    private Target data;

    public Target getData() {
        return data;
    }
}
