/*
 * Lazily builds one shared Retrofit instance for the song service, kept apart from the article
 * client, using the base URL stored in preferences, Gson decoding, and 50-second connect and read
 * timeouts.
 */
package com.pellemex.brahmakumaris.songs.network;

import com.pellemex.brahmakumaris.config.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SongApiClient {

    /**
     * Read once, when the class is first initialised; later changes to the stored value do not
     * reach this field.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");

    public static Retrofit client = null;

    public static Retrofit getClient() {
        // Built on the first call only; every later call returns that same instance.
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(50L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient);

            client = builder.build();
        }

        return client;
    }
}
