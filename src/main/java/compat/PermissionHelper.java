package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Whether the app holds a permission (0 = granted); R8 outlined the app's checks into this class. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
