// Stand-in for Fast Android Networking's request queue: sends each ANRequest as a POST on the app's
// shared OkHttp client (app.network.HttpClientProvider) and hands the answer or the error to the
// request's listener on the main thread, as the library does.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;

import app.network.HttpClientProvider;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequestQueue {

    private static ANRequestQueue sInstance;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static void initialize() {
        sInstance = new ANRequestQueue();
    }

    public static ANRequestQueue getInstance() {
        return sInstance;
    }

    /**
     * This stub always sends a POST and ignores mResponseType, handing over the body as text; Fast
     * Android Networking instead picks the HTTP method and parses the answer from the request's
     * own settings.
     */
    public ANRequest addRequest(final ANRequest request) {
        String json = request.mApplicationJsonString == null ? "" : request.mApplicationJsonString;
        Request.Builder builder = new Request.Builder().url(request.mUrl)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json));
        for (Map.Entry<String, List<String>> header : request.mHeadersMap.entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        if (request.mTag != null) {
            builder.tag(Object.class, request.mTag);
        }
        HttpClientProvider.get().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, new ANError(e.toString(), 0, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                deliver(request, response.isSuccessful() ? body : null,
                        response.isSuccessful() ? null : new ANError(body, response.code(), null));
            }
        });
        return request;
    }

    private void deliver(final ANRequest request, final String body, final ANError error) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (request.mStringRequestListener == null) {
                    return;
                }
                if (error != null) {
                    request.mStringRequestListener.onError(error);
                } else {
                    request.mStringRequestListener.onResponse(body);
                }
            }
        });
    }
}
