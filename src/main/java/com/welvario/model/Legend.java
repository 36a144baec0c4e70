/*
 * Immutable entry of an int icon, a title and a value string, all fixed by the constructor and
 * exposed only through getters.
 */
package com.welvario.model;

public class Legend {
    private int icon;
    private String title;
    private String value;

    public Legend(int icon, String title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
