package org.tensorflow.lite.support.common.internal;

/** Stand-in for TFLite Support's SupportPreconditions (an AAR this build can't use). */
public final class SupportPreconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
