package com.koushikdutta.async.callback;

/**
 * Stand-in for AndroidAsync's CompletedCallback (an AAR this build can't use).
 */
public interface CompletedCallback {
    void onCompleted(Exception error);
}
