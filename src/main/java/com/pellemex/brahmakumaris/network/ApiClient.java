package com.pellemex.brahmakumaris.network;

import com.pellemex.brahmakumaris.config.AppConfig;

import e.x;

import g.s;

import java.util.concurrent.TimeUnit;

public class ApiClient {


    /**
     * Read from AppConfig.preferences once, when the class is initialised. An empty string is
     * stored when the preference has no value.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");
    public static s retrofit = null;


    /**
     * Built on the first call and reused afterwards, so every later request keeps the baseUrl that
     * was set at that first call.
     */
    public static s getRetrofit() {
        if (retrofit == null) {


            x.b_2 okHttpClient = new x.b_2();
            okHttpClient.b(50L, TimeUnit.SECONDS);
            okHttpClient.c(50L, TimeUnit.SECONDS);
            final x client = okHttpClient.a();

            s.b_2 builder = new s.b_2();
            builder.b(baseUrl);
            builder.a(g.v.a.a_2.f());
            builder.f(client);
            retrofit = builder.d();

        }
        return retrofit;
    }


}
