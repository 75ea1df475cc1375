/*
 * Builds and caches one Retrofit client for the audio endpoints, using Gson for JSON bodies and
 * 50-second connect and read timeouts.
 */
package com.pellemex.brahmakumaris.Activity.AudioView.api;

import com.pellemex.brahmakumaris.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class AudioApiClient {

    /**
     * Read once when the class loads, so AppConfig.preferences must already be set by then; a URL
     * stored later never reaches the cached client.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    public static Retrofit client = null;

    public static Retrofit getClient() {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(50L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS)
                    .build();
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return client;
    }

}
