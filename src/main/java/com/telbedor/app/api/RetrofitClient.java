package com.telbedor.app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance that every screen creates its ApiService from, with the Gson
 * converter for the JSON replies. The base URL is a setting: the system property
 * telbedor.api.base_url, by default the API stand-in on this machine's loopback. A new instance is
 * built only when that setting changes. Callbacks run on the main looper, as Retrofit does on a
 * device, also where it does not detect Android (the JVM that tests run on).
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "telbedor.api.base_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);

        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }

        return retrofit;
    }
}
