package sybelia.net;

import d.x;

import f.s;

import java.util.concurrent.TimeUnit;

/**
 * Holds one lazily built service instance over a shared HTTP client; getApiService is not
 * synchronized, so concurrent first calls can build more than one.
 */
public class ApiClient {
    private static s INSTANCE;
    private static x okHttpClient;

    static {
        x.b_2 clientBuilder = new x.b_2();

        clientBuilder.a(8L, TimeUnit.SECONDS);
        clientBuilder.b(30L, TimeUnit.SECONDS);
        clientBuilder.c(15L, TimeUnit.SECONDS);
        okHttpClient = clientBuilder.a();
    }

    public static s getApiService() {
        if (INSTANCE == null) {

            s.b_2 retrofitBuilder = new s.b_2();
            retrofitBuilder.a("https://www.service.example/appapi/v3/default/");
            retrofitBuilder.a(okHttpClient);
            retrofitBuilder.a(f.x.a.a_2.a());
            INSTANCE = retrofitBuilder.a();
        }

        return INSTANCE;
    }

}
