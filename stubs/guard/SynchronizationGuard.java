package guard;

/**
 * Stand-in for the SynchronizationGuard of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it
 * (its callers also named it sync.EventBus): runs a critical section under the store's guard.
 */
public interface SynchronizationGuard {
    <T> T runCriticalSection(CriticalSection<T> criticalSection);

    interface CriticalSection<T> {
        T execute();
    }
}
