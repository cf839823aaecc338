/*
 * Adapts a Retrofit Callback over raw bodies to ResultCallback, so callers only ever see text.
 */
package com.valvatro.core.http;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a request's raw reply text to onSuccess; an HTTP error or a failed connection goes to onFault.
 */
public class CallbackWrapper implements Callback<ResponseBody> {
    private final ResultCallback callback;

    public CallbackWrapper(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A status outside 2xx, for example 404, becomes onFault("HTTP 404"), and the body is not
        // read.
        if (!response.isSuccessful()) {
            callback.onFault("HTTP " + response.code());
            return;
        }
        try {
            // string() reads the whole body; a read error partway through goes to onFault with the
            // exception text.
            callback.onSuccess(response.body().string());
        } catch (IOException e) {
            callback.onFault(e.toString());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Connection failures and cancellations arrive here; RetrofitClient delivers both
        // callbacks on the main thread.
        callback.onFault(t.toString());
    }
}
