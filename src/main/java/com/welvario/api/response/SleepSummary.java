/*
 * Wraps a list of SleepSummaries records whose JSON key is snake_case, so the annotation, not the
 * Java field name, decides what Gson matches.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SleepSummary {
    @SerializedName("sleep_summaries")
    private List<SleepSummaries> sleepSummaries;

    public List<SleepSummaries> getSleepSummaries() {
        return sleepSummaries;
    }

    public void setSleepSummaries(List<SleepSummaries> sleepSummaries) {
        this.sleepSummaries = sleepSummaries;
    }
}
