package app.callbacks;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessaging;

import components.LazyValue;
import executors.DelegatingScheduledExecutor;
import executors.PriorityThreadFactory;
import provider.ValueProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Provider whose result depends on {@code kind}: the first two kinds yield {@code null},
 * any other kind builds the "Firebase Blocking" executor.
 */
public final class BlockingExecutorSupplier implements ValueProvider {
    public final int kind;

    public BlockingExecutorSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kinds 0 and 1 both return null, and only kind 0 touches FirebaseMessaging first. Every
        // other value, including negatives, takes the default branch and builds a new pool and
        // wrapper on each call.
        switch (kind) {
            case 0:
                // reading the static field makes sure FirebaseMessaging is initialised
                com.google.firebase.messaging.a_2 unused = FirebaseMessaging.l;
                return null;
            case 1:
                return null;
            default:
                final LazyValue<ScheduledExecutorService> immediateExecutor =
                        ExecutorsRegistrar.a;
                // A cached pool starts threads on demand and reuses idle ones, so blocking work
                // never waits for a fixed thread count.
                final ExecutorService blockingExecutorService = Executors.newCachedThreadPool(
                        new PriorityThreadFactory("Firebase Blocking", 11, null));
                return new DelegatingScheduledExecutor(
                        blockingExecutorService,
                         ExecutorsRegistrar.d.get());
        }
    }
}
