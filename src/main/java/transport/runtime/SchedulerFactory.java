/*
 * Provider that builds a JobUploadScheduler from the context, persistence and config taken from
 * untyped provider fields, cast when get runs. Each field must hold a Provider of the matching
 * type before get is called. Each call builds a new scheduler.
 */
package transport.runtime;

import android.content.Context;

import guard.Guard;
import javax.inject.Provider;
import persistence.EventPersistence;
import upload.JobUploadScheduler;
import upload.SchedulerConfig;

public final class SchedulerFactory implements Provider {
    public Object persistenceProvider;
    public Object guardProvider;
    public Object contextProvider;
    public Object configProvider;

    @Override
    public Object get() {
        // Every field is cast to Provider and its result to the expected type, so a wrong or unset
        // provider fails here.
        Context context = (Context) ((Provider) contextProvider).get();
        EventPersistence persistence = (EventPersistence) ((Provider) persistenceProvider).get();
        SchedulerConfig config = (SchedulerConfig) ((Provider) configProvider).get();
        Guard guard = (Guard) ((Provider) guardProvider).get();
        JobUploadScheduler scheduler = new JobUploadScheduler(
                context,
                persistence,
                config
        );
        return scheduler;
    }
}
