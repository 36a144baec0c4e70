/*
 * Gson envelope holding the DataUser token set under data.
 */
package com.welvario.api.response;

public class ResponseUser {
    private DataUser data;

    public DataUser getData() {
        return data;
    }
}
