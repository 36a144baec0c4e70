/*
 * Immutable holder of one alarm option's name, set in the constructor.
 */
package com.welvario.model;

public class AlarmOption {
    private String name;

    public AlarmOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
