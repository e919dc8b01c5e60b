package compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

/**
 * Static forwarders to the Bundle setters; a later put under the same key replaces the earlier
 * value.
 */
public final class BundleSizes {
    public static final void putSize(Bundle bundle, String s, Size size) {
        bundle.putSize(s, size);
    }

    public static final void putSizeF(Bundle bundle, String s, SizeF sizeF) {
        bundle.putSizeF(s, sizeF);
    }
}
