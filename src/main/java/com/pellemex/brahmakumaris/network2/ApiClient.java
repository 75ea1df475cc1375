/*
 * Builds a single shared Retrofit instance for the app's server, with Gson conversion and
 * 50-second connect and read timeouts.
 */
package com.pellemex.brahmakumaris.network2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import com.pellemex.brahmakumaris.config.AppConfig;

import java.util.concurrent.TimeUnit;
import retrofit2.converter.gson.GsonConverterFactory;

    public class ApiClient {
        /**
         * Read once from preferences when the class is initialised, so a later change to the
         * stored URL does not reach this client.
         */
        public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");

        public static Retrofit retrofit = null;

        public static Retrofit getRetrofit() {
            // Built on the first call only; later calls return the same instance, so baseUrl and
            // the timeouts are fixed from then on.
            if (retrofit == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                httpClientBuilder.connectTimeout(50L, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(50L, TimeUnit.SECONDS);
                OkHttpClient okHttpClient = httpClientBuilder.build();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                builder.client(okHttpClient);
                retrofit = builder.build();
            }
            return retrofit;
        }
    }
