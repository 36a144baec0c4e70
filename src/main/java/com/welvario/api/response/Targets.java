package com.welvario.api.response;

import com.google.gson.annotations.SerializedName;
import org.parceler.Parcel;

// admin: true for a person this account administers, false for one shared with it.
@Parcel
public class Targets {
    @SerializedName("target_id")
    private int targetId;
    private String name;
    @SerializedName("is_admin")
    private boolean admin;

    public int getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public boolean isAdmin() {
        return admin;
    }
}
