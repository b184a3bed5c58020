/*
 * Stand-in for the ad SDK's copy of OkHttp (com.heytap.nearx.okhttp3): hands on to okhttp3, with
 * the body as a public field.
 */
package com.heytap.nearx.okhttp3;

import okhttp3.ResponseBody;

import java.io.Closeable;

public class Response implements Closeable {
    public final ResponseBody body;
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
        body = response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
