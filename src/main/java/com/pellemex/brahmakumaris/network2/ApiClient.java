package com.pellemex.brahmakumaris.network2;

import e.x;

import g.s;

import com.pellemex.brahmakumaris.config.AppConfig;

import java.util.concurrent.TimeUnit;

    public class ApiClient {
        /**
         * Read once from saved preferences when the class loads; a base URL stored later is not
         * picked up here.
         */
        public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey, "");

        public static s retrofit = null;

        /**
         * Built on the first call and then reused, so baseUrl changes after that point never reach
         * it.
         */
        public static s getRetrofit() {
            if (retrofit == null) {
                x.b_2 bd = new x.b_2();
                bd.b(50L, TimeUnit.SECONDS);
                bd.c(50L, TimeUnit.SECONDS);
                x okHttpClient = bd.a();
                s.b_2 builder = new s.b_2();
                builder.b(baseUrl);
                builder.a(g.v.a.a_2.f());
                builder.f(okHttpClient);
                retrofit = builder.d();
            }
            return retrofit;
        }
    }
