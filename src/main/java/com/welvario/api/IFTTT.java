package com.welvario.api;

import okhttp3.OkHttpClient;

/**
 * IFTTT webhooks. The base URL is the system property welvario.ifttt.url, read when the service is
 * first built; the answers are plain text.
 */
public class IFTTT {

    private static APIService service;

    public static synchronized APIService service() {
        if (service == null) {
            service = API.create(System.getProperty("welvario.ifttt.url", "https://maker.ifttt.com/"), new OkHttpClient());
        }
        return service;
    }
}
