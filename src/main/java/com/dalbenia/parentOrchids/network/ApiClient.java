package com.dalbenia.parentOrchids.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for the REST calls of ApiInterface. Bodies are JSON read with Gson.
 */
public class ApiClient {

    private static final String BASE_URL = "http://127.0.0.1:8765/api/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
