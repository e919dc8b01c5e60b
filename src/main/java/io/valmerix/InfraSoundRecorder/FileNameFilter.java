package io.valmerix.InfraSoundRecorder;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public final class FileNameFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        if( end - start > 0 ) {
            for (int i = start; i < end; i++) {
                // Any character outside printable ASCII (space to '~') rejects the whole
                // insertion.
                if (src.charAt(i) > '~' || src.charAt(i) < ' ')
                    return "";
            }

            // Tests whether any inserted character is in the forbidden set, so a typed single
            // character such as '*' matches.
            if (src.subSequence(start, end).toString().matches("(?s).*[?:\"*|/\\\\<>\\x00].*")) {
                Log.d("SET", "got bad one");
                return "";
            }
        }

        return null;
    }
}
