package upload;

import transport.TransportContext;

/**
 * Stand-in for the upload scheduler of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public interface UploadScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
