/*
 * Gson model of one day's sleep summary: a date string, four int stage totals and a score, each
 * int 0 when its key is missing. There are only getters, so every value comes from parsing.
 */
package com.welvario.api.response;

// Minutes per stage for one night; date is yyyy-MM-dd.
public class SleepSummaries {
    private String date;
    private int awake;
    private int light;
    private int deep;
    private int rem;
    private int score;

    public String getDate() {
        return date;
    }

    public int getAwake() {
        return awake;
    }

    public int getLight() {
        return light;
    }

    public int getDeep() {
        return deep;
    }

    public int getRem() {
        return rem;
    }

    public int getScore() {
        return score;
    }
}
