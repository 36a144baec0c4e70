/*
 * Wraps a list of Environment entries found under a stats key; it stays null until set.
 */
package com.welvario.api.response;

import java.util.List;

public class Stats {
    private List<Environment> stats;

    public List<Environment> getStats() {
        return stats;
    }

    public void setStats(List<Environment> stats) {
        this.stats = stats;
    }
}
