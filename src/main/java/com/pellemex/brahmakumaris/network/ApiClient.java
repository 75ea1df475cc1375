/*
 * Builds one shared Retrofit instance on first use. It has a Gson converter and an OkHttp client
 * that waits up to 50 seconds to connect and 50 seconds to read.
 */
package com.pellemex.brahmakumaris.network;

import com.pellemex.brahmakumaris.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    /**
     * Read from AppConfig.preferences when the class first loads, so a value saved later is not
     * picked up here.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");
    public static Retrofit retrofit = null;


    public static Retrofit getRetrofit() {
        // Built on the first call and reused afterwards; setting the field back to null makes the
        // next call build a new one.
        if (retrofit == null) {


            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.connectTimeout(50L, TimeUnit.SECONDS);
            okHttpClient.readTimeout(50L, TimeUnit.SECONDS);
            final OkHttpClient client = okHttpClient.build();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);
            retrofit = builder.build();

        }
        return retrofit;
    }


}
