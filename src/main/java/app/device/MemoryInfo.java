package app.device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Holds a SystemMemoryStats, which keeps the Context it was built with and two long memory
 * counters that stay zero until assigned.
 */
public final class MemoryInfo {

    public SystemMemoryStats memoryStats;

    public static final class SystemMemoryStats extends MemoryStats {

        public SystemMemoryStats(Context context) {
            super(context);
        }

    }

    public abstract static class MemoryStats {

        public long availableMemory;

        public long totalMemory;

        public final Context context;

        public MemoryStats(Context context) {
            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            this.context = context;
        }

    }

}
