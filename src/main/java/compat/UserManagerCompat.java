package compat;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerCompat {
    /**
     * Asks the UserManager system service on every call, with nothing cached.
     */
    public static boolean isUserUnlocked(Context context) {
        boolean isUserUnlocked;
        isUserUnlocked = context.getSystemService(UserManager.class).isUserUnlocked();
        return isUserUnlocked;
    }
}
