// Stand-in for AndroidAsync's AsyncHttpRequest (AAR-only library): method, URI, headers, body and
// timeout of one HTTP request.
package com.koushikdutta.async.http;

import android.net.Uri;

import com.koushikdutta.async.http.body.AsyncHttpRequestBody;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncHttpRequest {
    private static final int DEFAULT_TIMEOUT = 30000;

    private final Uri uri;
    private final String method;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private AsyncHttpRequestBody<?> body;
    private int timeout = DEFAULT_TIMEOUT;

    public AsyncHttpRequest(Uri uri, String method) {
        this.uri = uri;
        this.method = method;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public AsyncHttpRequest setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    Map<String, String> headers() {
        return headers;
    }

    public void setBody(AsyncHttpRequestBody<?> body) {
        this.body = body;
    }

    public AsyncHttpRequestBody<?> getBody() {
        return body;
    }

    public AsyncHttpRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }
}
