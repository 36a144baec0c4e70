/*
 * Immutable pair of a name and a type string, set once in the constructor and read through
 * getters.
 */
package com.welvario.model;

public class Option {
    private String name;
    private String type;

    public Option(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
