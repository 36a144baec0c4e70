package com.welvario.api;

import okhttp3.OkHttpClient;

/**
 * Calls to a Hue bridge on the local network. Every call passes the bridge's full URL, so the base
 * URL (welvario.philips.url) is never reached.
 */
public class PhilipsBridge {

    private static APIService service;

    public static synchronized APIService service() {
        if (service == null) {
            service = API.create(System.getProperty("welvario.philips.url", "https://www.meethue.com/"), new OkHttpClient());
        }
        return service;
    }
}
