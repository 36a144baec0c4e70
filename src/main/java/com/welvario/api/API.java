package com.welvario.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app backend. The base URL is the system property welvario.api.url, read when the service is
 * first built. The access token goes out as the Authorization header of every request.
 */
public class API {

    private static APIService service;
    private static String accessToken;

    public static synchronized APIService service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read on each request, so a token set after the service was built goes out.
                        if (accessToken != null) {
                            request = request.newBuilder().header("Authorization", accessToken).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            service = create(System.getProperty("welvario.api.url", "https://api.welvario.example/"), client);
        }
        return service;
    }

    // The whole header value: token type, a space, then the access token.
    public static void setAccessToken(String accessToken) {
        API.accessToken = accessToken;
    }

    public static void logOut() {
        accessToken = null;
    }

    // Shared by the factories: scalars before Gson so Call<String> answers stay raw text, and
    // callbacks posted to the main looper.
    static APIService create(String baseUrl, OkHttpClient client) {
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(APIService.class);
    }
}
