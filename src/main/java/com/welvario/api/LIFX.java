package com.welvario.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The LIFX cloud. The base URL is the system property welvario.lifx.url, read when the service is
 * first built. The token goes out as the Authorization header of every request.
 */
public class LIFX {

    private static APIService service;
    private static String lifxToken;

    public static synchronized APIService service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read on each request, so a token set after the service was built goes out; a call
                        // that names its own token (the automatic light calls) keeps it.
                        if (lifxToken != null && request.header("Authorization") == null) {
                            request = request.newBuilder().header("Authorization", lifxToken).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            service = API.create(System.getProperty("welvario.lifx.url", "https://api.lifx.com/"), client);
        }
        return service;
    }

    // The whole header value, e.g. "Bearer <token>".
    public static void setLifxToken(String lifxToken) {
        LIFX.lifxToken = lifxToken;
    }

    public static void logOut() {
        lifxToken = null;
    }
}
