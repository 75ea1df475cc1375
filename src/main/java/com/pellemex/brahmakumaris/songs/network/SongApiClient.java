package com.pellemex.brahmakumaris.songs.network;

import com.pellemex.brahmakumaris.config.AppConfig;

import e.x;

import g.s;

import java.util.concurrent.TimeUnit;

public class SongApiClient {

    /**
     * Read once when the class loads, so a later change to the stored base URL is not picked up.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");

    public static s client = null;

    public static s getClient() {
        // Built on the first call, then reused for every later request.
        if (client == null) {
            x okHttpClient = new x.b_2()
                    .b(50L, TimeUnit.SECONDS)
                    .c(50L, TimeUnit.SECONDS)
                    .a();

            s.b_2 builder = new s.b_2()
                    .b(baseUrl)
                    .a(g.v.a.a_2.f())
                    .f(okHttpClient);

            client = builder.d();
        }

        return client;
    }
}
