package io.valmerix.InfraSoundRecorder;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the initial-URI extra from an intent as a Uri, or returns null if it is missing.
 */
public final class IntentExtras {
    public static Object getInitialUri(final Intent intent) {
        return intent.getParcelableExtra("android.provider.extra.INITIAL_URI", Uri.class);
    }
}
