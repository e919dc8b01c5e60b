package common;

import android.content.ServiceConnection;

/**
 * Stand-in for the Play services ServiceConnection whose bindings ConnectionTracker leaves
 * untracked (play-services-basement, an AAR this build can't use; its real name is obfuscated
 * there). A marker type only.
 */
public interface ManagedServiceConnection extends ServiceConnection {
}
