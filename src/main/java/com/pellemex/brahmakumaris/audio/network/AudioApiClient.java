/*
 * Builds and caches one Retrofit instance for the audio API. It uses a base URL read from shared
 * preferences, the Gson converter, and an OkHttp client with 50-second connect and read timeouts.
 */
package com.pellemex.brahmakumaris.audio.network;

import com.pellemex.brahmakumaris.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AudioApiClient {
    /**
     * Read once when the class is first loaded, so later changes to the stored preference do not
     * reach it.
     */
    public static String baseUrl=AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    public static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        // Built only on the first call. Later calls return the same instance, so baseUrl must be
        // final by then.
        if (retrofit == null) {

            // both timeouts are 50 seconds
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();

            retrofit =
                    new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build();
        }
        return retrofit;
    }
}
