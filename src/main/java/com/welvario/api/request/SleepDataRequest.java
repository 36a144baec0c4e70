/*
 * Gson request body bounding a time range, with its start and end sent as strings under start_time
 * and end_time.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class SleepDataRequest {
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
