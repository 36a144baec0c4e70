package com.welvario.api;

import okhttp3.OkHttpClient;

/**
 * Hue bridge discovery (api/nupnp) at the system property welvario.philips.url, read when the
 * service is first built; the light-state calls pass the bridge's full URL.
 */
public class Philips {

    private static APIService service;

    public static synchronized APIService service() {
        if (service == null) {
            service = API.create(System.getProperty("welvario.philips.url", "https://www.meethue.com/"), new OkHttpClient());
        }
        return service;
    }
}
