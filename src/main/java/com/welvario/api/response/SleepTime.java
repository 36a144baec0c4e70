/*
 * Wraps a SleepTimes list; the annotation binds it to a snake_case JSON key rather than the
 * camel-case field name.
 */
package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SleepTime {
    @SerializedName("sleep_times")
    private List<SleepTimes> sleepTimes;

    public List<SleepTimes> getSleepTimes() {
        return sleepTimes;
    }

    public void setSleepTimes(List<SleepTimes> sleepTimes) {
        this.sleepTimes = sleepTimes;
    }
}
