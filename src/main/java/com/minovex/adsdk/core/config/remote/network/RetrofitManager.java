/*
 * Holds one process-wide AdConfigApi built with Retrofit over an OkHttp client. getInstance lazily
 * creates the singleton. getService builds the API from the first SdkConfig it sees and reuses it
 * afterwards, while init rebuilds it from whatever config it is given.
 */
package com.minovex.adsdk.core.config.remote.network;

import com.minovex.adsdk.common.util.Logger;

import app.ads.SdkConfig;
import app.ads.network.HttpClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class RetrofitManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RetrofitManager instance;
    private AdConfigApi api;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public AdConfigApi getService(SdkConfig request) {
        // Only the first call's request sets the base URL and logging level; requests passed on
        // later calls are ignored unless init is called directly.
        if (api == null) {
            init(request);
        }
        return api;
    }

    public void init(SdkConfig request) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Logger.debug("AdNetManager", "retrofitBack = " + message));
        // BODY logs full request and response bodies through Logger.debug; NONE silences the
        // interceptor.
        if (request.isLogEnabled()) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient.Builder newBuilder = HttpClientFactory.newBuilder();
        newBuilder
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(request.getMatrixUrl())
                .client(newBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .build();
        api = retrofit.create(AdConfigApi.class);
    }

}
