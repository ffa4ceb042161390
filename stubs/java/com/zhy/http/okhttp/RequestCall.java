// Stand-in for okhttputils' RequestCall: only the members this app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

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
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    deliver(callback, call, null, response.body().string());
                } catch (IOException e) {
                    deliver(callback, call, e, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Call call, final Exception e, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    // The id passed is always 0. The library passes the id set on the builder and
                    // also calls onBefore and onAfter, which this stub never calls.
                    callback.onError(call, e, 0);
                } else {
                    callback.onResponse(body, 0);
                }
            }
        });
    }
}
