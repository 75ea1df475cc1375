package com.pellemex.brahmakumaris.book.api;

import com.pellemex.brahmakumaris.config.AppConfig;

import e.x;

import g.s;

import java.util.concurrent.TimeUnit;

/**
 * Builds the shared client once; later calls return the same instance.
 */
public class BookApiClient {

    /**
     * Read once when the class loads, so a base URL saved afterwards is not picked up.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    public static s retrofit = null;

    public static s getBookRetrofit() {

            if (retrofit == null) {

                x.b_2 okhttp_builder = new x.b_2();

                //OKHttp3  Time duration
                okhttp_builder.b(50, TimeUnit.SECONDS);
                okhttp_builder.c(50,TimeUnit.SECONDS);

                //OKHttp3  Build
                x client = okhttp_builder.a();

                //retrofit builder
                s.b_2 builder = new s.b_2();

                builder.b(baseUrl);
                builder.a(g.v.a.a_2.f());
                builder.f(client);

                //Retrofit Build
                retrofit = builder.d();
            }

        return retrofit;
    }
}
