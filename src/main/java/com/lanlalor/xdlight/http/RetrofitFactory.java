/*
 * Builds and caches one Retrofit ApiService for the current HttpConfig.BASE_URL. The OkHttp client
 * applies the same timeout to connect, read and write, and runs the common interceptor before the
 * logging one. Responses are converted as scalars and returned as RxJava2 types.
 */
package com.lanlalor.xdlight.http;

import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.http.util.InterceptorUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    private static RetrofitFactory instance;
    private ApiService apiService;
    private String baseUrl;

    /**
     * Synchronized so concurrent callers share one build. If BASE_URL has changed since the cached
     * instance was made, for example from host A to host B, a new factory and client are built
     * against B.
     */
    public static synchronized RetrofitFactory getInstence() {
        if (instance == null || !HttpConfig.BASE_URL.equals(instance.baseUrl)) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    private RetrofitFactory() {
        baseUrl = HttpConfig.BASE_URL;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .addInterceptor(InterceptorUtil.commonInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService API() {
        return apiService;
    }
}
