/*
 * Gson envelope holding one Sleep object under the key data.
 */
package com.welvario.api.response;

public class ResponseSleep {
    private Sleep data;

    public Sleep getData() {
        return data;
    }
}
