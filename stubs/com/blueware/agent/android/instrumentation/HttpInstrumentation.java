// Stand-in for the APM agent's HTTP wrapper: hands the call on to the client unchanged.
package com.blueware.agent.android.instrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
