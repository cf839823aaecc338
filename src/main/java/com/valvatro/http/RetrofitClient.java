/*
 * Builds a Retrofit Api for form POSTs to a path under AppConfig.currentBaseUrl, on top of one
 * shared OkHttpClient.
 */
package com.valvatro.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvatro.api.AppConfig;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The Retrofit client on AppConfig.currentBaseUrl. Replies are delivered on the main thread.
 */
public class RetrofitClient {
    /** Logs each request and reply made after it is set. */
    public static boolean loggingEnabled = false;
    /**
     * Shared, so that each client made through newBuilder reuses its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface Api {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> fields);
    }

    public static Api api() {
        // A fresh builder on each call means loggingEnabled and the base URL are read per request,
        // not fixed at first use.
        OkHttpClient.Builder builder = client.newBuilder();
        if (loggingEnabled) {
            // The BODY level logs headers and full bodies, form fields included.
            builder.addInterceptor(new HttpLoggingInterceptor(message -> Log.d("RetrofitClient", message))
                    .setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Callbacks are posted to the main looper instead of running on OkHttp's threads.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end in '/', or build throws.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.currentBaseUrl)
                .client(builder.build())
                .callbackExecutor(mainThread::post)
                .build()
                .create(Api.class);
    }
}
