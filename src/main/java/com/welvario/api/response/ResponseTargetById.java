/*
 * Gson envelope holding one DataTarget, a full person record, under data.
 */
package com.welvario.api.response;

public class ResponseTargetById {
    private DataTarget data;

    public DataTarget getData() {
        return data;
    }
}
