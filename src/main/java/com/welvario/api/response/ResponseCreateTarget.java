/*
 * Gson envelope holding one Targets entry under the key data.
 */
package com.welvario.api.response;

public class ResponseCreateTarget {
    private Targets data;

    public Targets getData() {
        return data;
    }
}
