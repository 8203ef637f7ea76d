/*
 * Builds and caches one Retrofit service per host type. getDefault creates an Api the first time a
 * host type is asked for. Its OkHttp client appends the app's package and version to every URL,
 * logs each call and gives up after ten seconds in any phase. Later calls for the same host type
 * get the cached service.
 */
package com.seldeno.next.api;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.ContextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the shared module, one per host type. When the system property
 * assist.api.host is set (e.g. http://127.0.0.1:8931/), every host is replaced by it.
 */
public class Api {

    public static final int HOST_COMMON = 0x1017;   // 4119: switches and ad config
    private static final String _COMMON_HOST = "http://api.hotnews.example/";

    private static final int TIME_OUT = 10;
    /**
     * Maps a host type to its built Api; only the synchronized getDefault reads or writes it.
     */
    private static final SparseArray<Api> sRetrofitManager = new SparseArray<>(1);

    private final ApiService service;

    private Api(int hostType) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttp", message);
            }
        });
        // BASIC logs one line per request and per response. This interceptor is added after the
        // parameter one, so the logged URL already carries the common parameters.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // addQueryParameter appends rather than replaces, so a request that already
                    // holds one of these names carries it twice.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 通用参数
                        HttpUrl url = chain.request().url().newBuilder()
                                .addQueryParameter("packageName", ContextUtils.getPackageName())
                                .addQueryParameter("verName", BaseHttpParamUtils.getAppVersionName())
                                .addQueryParameter("verCode", String.valueOf(BaseHttpParamUtils.getAppVersionCode()))
                                .build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                })
                .addInterceptor(logging)
                .build();
        // serializeNulls makes Gson write null fields as JSON null instead of leaving them out.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getHost(hostType))
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized, so two threads asking at once for a new host type still build only one Api.
     */
    public static synchronized ApiService getDefault(int hostType) {
        Api api = sRetrofitManager.get(hostType);
        if (api == null) {
            // An unknown host type throws from getHost here, before anything is cached.
            api = new Api(hostType);
            sRetrofitManager.put(hostType, api);
        }
        return api.service;
    }

    /**
     * The override is read only when an Api is first built; a service that is already cached keeps
     * its base URL.
     */
    static String getHost(int hostType) {
        String override = System.getProperty("assist.api.host");
        if (override != null && override.length() > 0) {
            // Retrofit needs the base URL to end in "/", so one is added when the property lacks
            // it.
            return override.endsWith("/") ? override : override + "/";
        }
        switch (hostType) {
            case HOST_COMMON:
                return _COMMON_HOST;
            default:
                throw new IllegalArgumentException("unknown host type " + hostType);
        }
    }
}
