/*
 * Keeps one shared OkHttpClient and a cached GETData service. The service is rebuilt whenever
 * BaseApi.APP_URL differs from the URL it was last built on. Both getters are synchronized, so two
 * callers on one instance cannot build the service at the same time.
 */
package com.zendabex.cgbqy.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the GETData service built on BaseApi.APP_URL. The service is built again when APP_URL has
 * changed since the last build.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance;
    /**
     * One client is kept across rebuilds, so a URL change reuses the same timeouts and connection
     * pool.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private GETData dataService;
    /**
     * The URL the cached service was made from. It is compared on every call, so a changed APP_URL
     * takes effect on the next getDataService().
     */
    private String builtOn;

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    public synchronized GETData getDataService() {
        String url = BaseApi.APP_URL;
        if (dataService == null || !url.equals(builtOn)) {
            dataService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(GETData.class);
            builtOn = url;
        }
        return dataService;
    }
}
