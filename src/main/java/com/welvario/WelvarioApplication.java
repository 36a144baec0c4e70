package com.welvario;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Starts Hawk, which UserDefaults reads and writes everywhere.
 */
public class WelvarioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
