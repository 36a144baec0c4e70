/*
 * Gson envelope holding one SleepSummary object under the key data.
 */
package com.welvario.api.response;

public class ResponseSleepSummary {
    private SleepSummary data;

    public SleepSummary getData() {
        return data;
    }
}
