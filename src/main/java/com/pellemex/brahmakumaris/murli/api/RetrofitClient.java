package com.pellemex.brahmakumaris.murli.api;

import com.pellemex.brahmakumaris.config.AppConfig;

import e.x;

import g.s;

import java.util.concurrent.TimeUnit;

public class RetrofitClient 
{
    /**
     * Read once when the class loads, so AppConfig.preferences must be set first.
     */
    public static String baseUrl = AppConfig.preferences.getString(AppConfig.baseUrlKey,"");
    
    public static s retrofit = null;

    public static s getClient() 
    {
        // Built on first use, then reused.
        if (retrofit == null)
        {
            x.b_2 httpClient = new x.b_2();
            // Two 50-second limits.
            httpClient.b(50, TimeUnit.SECONDS);
            httpClient.c(50, TimeUnit.SECONDS);

            x okHttpClient = httpClient.a();

            s.b_2 builder = new s.b_2();
            builder.b(baseUrl);
            builder.a(g.v.a.a_2.f());
            builder.f(okHttpClient);

            retrofit = builder.d();
        }
        return retrofit;
    }
}
