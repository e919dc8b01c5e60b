// Stand-in for AndroidAsync's AsyncHttpRequestBody (AAR-only library): a request body, sent as the
// text of get() with its content type.
package com.koushikdutta.async.http.body;

public interface AsyncHttpRequestBody<T> {
    String getContentType();

    T get();
}
