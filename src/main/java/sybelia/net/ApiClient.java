/*
 * Provides one shared Retrofit instance with Gson conversion, built on first use. Its OkHttp
 * client is configured once at class load with 8 second connect, 30 second read and 15 second
 * write timeouts. The base URL is read from the api.base.url system property, with a built-in
 * default.
 */
package sybelia.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static Retrofit INSTANCE;
    private static OkHttpClient okHttpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(8L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
        okHttpClient = clientBuilder.build();
    }

    public static Retrofit getApiService() {
        // Later calls reuse the first instance, so changing the system property afterwards has no
        // effect.
        if (INSTANCE == null) {

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The system property "api.base.url" points the app at another index server.
            retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://www.service.example/appapi/v3/default/"));
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            INSTANCE = retrofitBuilder.build();
        }

        return INSTANCE;
    }

}
