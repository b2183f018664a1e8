/*
 * Base of the game-server request models: params() sets the record to send, method() the request
 * method (kept, but the upload models send GET), and execute() builds the URL and calls requestApi,
 * which sends it on the SDK's OkHttp client and answers on OkHttp's background thread.
 */
package com.minozo.sgkoreasdk.base;

import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.callback.RequestCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseModel<T> {
    protected T data;
    protected int method;

    public BaseModel<T> params(T data) {
        this.data = data;
        return this;
    }

    public BaseModel<T> method(int method) {
        this.method = method;
        return this;
    }

    public abstract void execute(RequestCallback<String> callback);

    /**
     * Sends a GET to url; a 2xx body goes to requestSuccess, a failure message or "HTTP <code>"
     * to requestFail.
     */
    protected void requestApi(String url, RequestCallback<String> callback) {
        Request request = new Request.Builder().url(url).get().build();
        SGKoreaSDK.getSDKInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.requestFail(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.requestSuccess(r.body().string());
                    } else {
                        callback.requestFail("HTTP " + r.code());
                    }
                }
            }
        });
    }

    /**
     * URL-encodes String.valueOf(value) as UTF-8, so a null field is sent as "null".
     */
    protected static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
