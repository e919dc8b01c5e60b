/*
 * Wraps the PackageInfoFlags object that API 33 package lookups take; both methods give flags of
 * zero, asking for no extra package details.
 */
package compat;

import android.content.pm.PackageManager;

/** Package-info lookup flags for API 33 and later. */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static PackageManager.PackageInfoFlags noFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.PackageInfoFlags defaults() {
        return noFlags();
    }
}
