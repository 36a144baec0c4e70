/*
 * Gson envelope holding one DataAccount under the key data.
 */
package com.welvario.api.response;

public class ResponseAccountId {
    private DataAccount data;

    public DataAccount getData() {
        return data;
    }
}
