/*
 * Gson request body bounding a date range, whose start and end are plain strings sent under
 * start_date and end_date.
 */
package com.welvario.api.request;

import com.google.gson.annotations.SerializedName;

public class SleepRequest {
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
