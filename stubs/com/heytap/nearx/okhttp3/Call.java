/* Stand-in for the ad SDK's copy of OkHttp (com.heytap.nearx.okhttp3): hands on to okhttp3. */
package com.heytap.nearx.okhttp3;

import java.io.IOException;

public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    public Response execute() throws IOException {
        return new Response(call.execute());
    }
}
