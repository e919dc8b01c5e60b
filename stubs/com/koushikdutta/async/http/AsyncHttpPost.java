// Stand-in for AndroidAsync's AsyncHttpPost (AAR-only library): a POST request.
package com.koushikdutta.async.http;

import android.net.Uri;

public class AsyncHttpPost extends AsyncHttpRequest {
    private static final String METHOD = "POST";

    public AsyncHttpPost(String uri) {
        super(Uri.parse(uri), METHOD);
    }
}
