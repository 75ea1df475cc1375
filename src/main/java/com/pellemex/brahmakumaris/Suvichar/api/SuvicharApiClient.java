package com.pellemex.brahmakumaris.Suvichar.api;

import e.x;

import g.s;
import g.v.a.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Builds one shared client on first use and reuses it after that. Both timeouts are 50 seconds.
 */
public class SuvicharApiClient {

    /**
     * Read once when the class is initialised, so a later change to the stored base URL does not
     * reach this client.
     */
    public static String baseUrl = com.pellemex.brahmakumaris.config.AppConfig.preferences.getString(com.pellemex.brahmakumaris.config.AppConfig.baseUrlKey,"");;
    public static s client = null;

    public static s getClient() {
        if (client == null) {
            x okHttpClient = new x.b_2()
                    .b(50L, TimeUnit.SECONDS)
                    .c(50L, TimeUnit.SECONDS)
                    .a();
            client = new s.b_2()
                    .b(baseUrl)
                    .a(a_2.f())
                    .f(okHttpClient)
                    .d();
        }
        return client;
    }

}
