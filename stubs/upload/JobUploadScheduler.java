package upload;

import android.content.Context;

import logging.TRuntimeLog;
import persistence.EventPersistence;
import transport.TransportContext;

/**
 * Stand-in for the job scheduler of uploads of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it. The uploads go to
 * Google's servers, which are not rebuilt here, so no job is scheduled; the request is logged.
 */
public final class JobUploadScheduler implements UploadScheduler {
    public final Context context;
    public final EventPersistence persistence;
    public final SchedulerConfig config;

    public JobUploadScheduler(Context context, EventPersistence persistence, SchedulerConfig config) {
        this.context = context;
        this.persistence = persistence;
        this.config = config;
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        TRuntimeLog.debug("JobUploadScheduler", "No upload service here; upload for %s not scheduled", transportContext.getBackendName());
    }
}
