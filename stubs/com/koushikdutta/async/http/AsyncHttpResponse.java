// Stand-in for AndroidAsync's AsyncHttpResponse (AAR-only library): the status of an HTTP response.
package com.koushikdutta.async.http;

public interface AsyncHttpResponse {
    int code();
}
