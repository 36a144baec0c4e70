/*
 * Wraps the list of Sleeps records read under a sleeps key; it stays null until set.
 */
package com.welvario.api.response;

import java.util.List;

public class Sleep {
    private List<Sleeps> sleeps;

    public List<Sleeps> getSleeps() {
        return sleeps;
    }

    public void setSleeps(List<Sleeps> sleeps) {
        this.sleeps = sleeps;
    }
}
