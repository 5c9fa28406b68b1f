/*
 * Stand-in for the OkHttpUtils library: runs a built request and hands its body, or the error, to
 * the callback on the main thread. A response outside 2xx counts as an error.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        // The id is always 0 here; the library passes the id set on the builder (0
                        // by default) and also calls the callback's onBefore and onAfter around
                        // the result.
                        main.post(() -> callback.onResponse(body, 0));
                    } else {
                        final IOException e = new IOException("request failed, code " + response.code());
                        main.post(() -> callback.onError(call, e, 0));
                    }
                } catch (final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
