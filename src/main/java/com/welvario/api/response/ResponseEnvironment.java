/*
 * Gson envelope holding one Stats object under the key data.
 */
package com.welvario.api.response;

public class ResponseEnvironment {
    private Stats data;

    public Stats getData() {
        return data;
    }
}
