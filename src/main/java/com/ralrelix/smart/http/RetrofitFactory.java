/*
 * Builds one Retrofit client for the app's own backend, lazily on the first getInstance call, and
 * exposes its RetrofitApi. Timeouts are fixed in the OkHttp client, bodies are parsed with Gson,
 * and calls can return RxJava2 types.
 */
package com.ralrelix.smart.http;

import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.http.api.RetrofitApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 自有后台的Retrofit单例。地址取自字符串资源 base_url；回调在主线程执行。
 */
public class RetrofitFactory {
    /**
     * volatile so the double-checked getInstance never hands another thread a reference to a
     * half-built instance.
     */
    private static volatile RetrofitFactory instance;
    private final RetrofitApi retrofitApi;

    private RetrofitFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Each callback is posted to the App handler; Retrofit throws here if the base URL does
        // not end with a slash.
        retrofitApi = new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.base_url))
                .client(client)
                .callbackExecutor(command -> App.getHandler().post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitApi.class);
    }

    public static RetrofitFactory getInstance() {
        // The lock is only taken while instance is still null; the second check stops two threads
        // that both passed the first check from each building a client.
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    public RetrofitApi retrofitApi() {
        return retrofitApi;
    }
}
