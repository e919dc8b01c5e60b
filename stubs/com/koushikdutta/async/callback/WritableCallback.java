package com.koushikdutta.async.callback;

/**
 * Stand-in for AndroidAsync's WritableCallback (an AAR this build can't use).
 */
public interface WritableCallback {
    void onWriteable();
}
