/*
 * Provider that creates a TransportRuntime on each get, pulling the executor, backend registry,
 * upload scheduler, persistence and guard from five providers. The upload scheduler provider is a
 * SchedulerFactory, whose get builds a JobUploadScheduler.
 */
package transport.runtime;

import backends.BackendRegistry;
import javax.inject.Provider;
import persistence.EventPersistence;
import guard.SynchronizationGuard;
import upload.UploadScheduler;

import java.util.concurrent.Executor;

public final class TransportRuntimeFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<BackendRegistry> clockProvider;
    public final Provider<UploadScheduler> storeProvider;
    public final Provider<EventPersistence> persistenceProvider;
    public final Provider<SynchronizationGuard> eventBusProvider;

    public TransportRuntimeFactory(Provider executorProvider, Provider clockProvider, SchedulerFactory storeProvider, Provider persistenceProvider, Provider eventBusProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.persistenceProvider = persistenceProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final Object get() {
        // Every call invokes all five providers and builds a new runtime; whether the parts are
        // shared depends on what those providers return.
        return new TransportRuntime(this.executorProvider.get(), this.clockProvider.get(), this.storeProvider.get(), this.persistenceProvider.get(), this.eventBusProvider.get());
    }
}
