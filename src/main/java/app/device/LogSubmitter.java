/*
 * Gates work submitted to a thread pool by queue length and free heap: submit returns the pool's
 * Future while accepting and null while paused. Pressure checks run inside submit under this
 * object's lock. They start a heap sampler that reposts itself every second, and each change of
 * accepting queues a log entry directly on the pool.
 */
package app.device;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LogSubmitter {

    public final ThreadPoolExecutor executor;

    public final LogSink sink;

    /**
     * Queue length recorded when intake paused; resuming waits for the queue to fall below half of
     * it.
     */
    public int pressureQueueSize;

    public boolean accepting = true;

    public static final class MemoryMonitor {

        private static final long DELAY = TimeUnit.SECONDS.toMillis(1);

        /**
         * Percentage of maximum heap not in use, 0 to 100. It starts at 100, so nothing pauses
         * before the first sample.
         */
        public float memoryUsage = 100;

        /**
         * Built without a Looper argument, so the constructing thread must have a Looper.
         */
        public final Handler handler = new Handler();

        // Samples the free heap percentage once per second while monitoring
        public final Runnable monitorTask = new Runnable() {
            @Override
            public void run() {
                long max = Runtime.getRuntime().maxMemory();
                long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                // Uses the heap in use, reserved minus free. With max 256 MB and 230 MB in use
                // this gives about 10.2.
                memoryUsage = (1.0F - (float) used / max) * 100.0F;
                handler.postDelayed(monitorTask, DELAY);
            }
        };

        public boolean monitoring = false;
    }

    public final MemoryMonitor memoryMonitor;

    public interface LogSink {

    }

    public LogSubmitter(ThreadPoolExecutor executor, NetworkCallbackAdapter sink) {
        this.executor = executor;
        this.sink = sink;
        this.memoryMonitor = new LogSubmitter.MemoryMonitor();
    }

    public synchronized <T> Future<T> submit(Callable<T> callable) {
        checkMemoryPressure();

        if (accepting) {
            return executor.submit(callable);
        }

        // Null means the callable was dropped, not queued.
        return null;
    }

    // Stops accepting work while the queue is large and free memory is low,
    // and resumes once the queue has shrunk to half of that size
    public void checkMemoryPressure() {

        int queueSize = executor.getQueue().size();

        // Example: with 6000 queued tasks and 15 percent free heap, intake pauses with
        // pressureQueueSize 6000 and resumes once the queue falls below 3000.
        if (accepting && queueSize >= 5000) {
            if (!memoryMonitor.monitoring) {
                memoryMonitor.monitoring = true;
                // The first sample runs synchronously, so memoryUsage is current for the check
                // below.
                memoryMonitor.monitorTask.run();
            }

            if (memoryMonitor.memoryUsage < 20) {
                pressureQueueSize = queueSize;
                accepting = false;

                if (sink != null) {
                    // The sink must be a NetworkCallbackAdapter.
                    LogClient client = ((NetworkCallbackAdapter) sink).owner;
                    LogEntry2 entry = client.createLog("bf_log_memory_pressure", 1,
                            "Bugfender received a memory warning. New incoming logs will be discarded until the logs pending to be processed are reduced.");
                    // The notice goes straight to the executor, bypassing the paused gate.
                    executor.submit(client.createLogTask(entry));
                }

                return;
            }
        }

        if (!accepting && queueSize < pressureQueueSize / 2) {
            accepting = true;

            if (memoryMonitor.monitoring) {
                // Removing all callbacks stops the repeating sampler.
                memoryMonitor.handler.removeCallbacksAndMessages(null);
                memoryMonitor.monitoring = false;
            }

            if (sink == null) {
                return;
            }

            LogClient client = ((NetworkCallbackAdapter) sink).owner;
            LogEntry2 entry = client.createLog("bf_log_memory_pressure", 1,
                    "Bugfender received a memory warning. New incoming logs will be discarded until the logs pending to be processed are reduced.");
            executor.submit(client.createLogTask(entry));
        }
    }

}
