package app.device;

/**
 * Stand-in for the remote-logging SDK's timed upload run; a step that did not succeed makes the timer back off.
 */
public final class UploadRetryTask extends RetryScheduler.BackoffRetryTask {
    public final LogClient client;
    public final LogSettings state;

    public UploadRetryTask(LogClient client, LogSettings state) {
        this.client = client;
        this.state = state;
    }

    public void checkResult(Result result) throws CodedException {
        if (!Boolean.TRUE.equals(result.value)) {
            throw new CodedException(result.error);
        }
    }
}
