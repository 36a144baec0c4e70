/*
 * Mutable bean describing one Philips light by id, name and reachability. Reachability is kept as
 * a string, and each field changes only through its setter.
 */
package com.welvario.model;

// id "" means no light is chosen.
public class PhilipsLights {
    private String id = "";
    private String name;
    private String reachable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReachable() {
        return reachable;
    }

    public void setReachable(String reachable) {
        this.reachable = reachable;
    }
}
