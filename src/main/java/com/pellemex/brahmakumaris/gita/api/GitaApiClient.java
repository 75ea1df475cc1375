/*
 * Lazily builds one Retrofit instance for the Gita endpoint and returns that same instance on
 * every later call. It uses OkHttp with 50-second connect and read timeouts, Gson decoding and a
 * base URL from app preferences. GitaFragment gets it through getGitaRetrofit for each page
 * request.
 */
package com.pellemex.brahmakumaris.gita.api;

import android.util.Log;

import com.pellemex.brahmakumaris.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GitaApiClient {
    /**
     * This is evaluated once, at class load, so the preferences must be ready by then. A URL
     * changed afterward is not picked up by the cached instance.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    public static Retrofit retrofit = null;

    public static Retrofit getGitaRetrofit() {

        // The base URL is logged on every call, including calls that reuse the cached instance.
        Log.e("LOG BASE URL", "getGitaRetrofit: " + baseUrl );

        if (retrofit == null) {

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            //OKHttp3  Time duration
            httpClientBuilder.connectTimeout(50, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(50, TimeUnit.SECONDS);

            //OKHttp3  Build
            OkHttpClient client = httpClientBuilder.build();

            //retrofit builder
            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);

            //Retrofit Build
            retrofit = builder.build();
        }

        return retrofit;
    }

}
