/*
 * Lazily builds one Retrofit instance with 50-second connect and read timeouts and a Gson
 * converter, then returns that same instance on every later call. AppConfig must have been
 * constructed first, because its preferences field supplies the base URL.
 */
package com.pellemex.brahmakumaris.murli.api;

import com.pellemex.brahmakumaris.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient 
{
    /**
     * Read once when the class loads, so the cached client never sees a later change to the stored
     * value.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    
    public static Retrofit retrofit = null;

    public static Retrofit getClient() 
    {
        if (retrofit == null)
        {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(50, TimeUnit.SECONDS);
            httpClient.readTimeout(50, TimeUnit.SECONDS);

            OkHttpClient okHttpClient = httpClient.build();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(okHttpClient);

            retrofit = builder.build();
        }
        return retrofit;
    }
}
