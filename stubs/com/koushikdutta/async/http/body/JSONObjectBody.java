// Stand-in for AndroidAsync's JSONObjectBody (AAR-only library): a JSON object request body.
package com.koushikdutta.async.http.body;

import org.json.JSONObject;

public class JSONObjectBody implements AsyncHttpRequestBody<JSONObject> {
    private static final String CONTENT_TYPE = "application/json";

    private final JSONObject json;

    public JSONObjectBody(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public JSONObject get() {
        return json;
    }
}
