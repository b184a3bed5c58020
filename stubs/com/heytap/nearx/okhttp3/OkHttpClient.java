/* Stand-in for the ad SDK's copy of OkHttp (com.heytap.nearx.okhttp3): hands on to okhttp3. */
package com.heytap.nearx.okhttp3;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }
}
