/*
 * Runs a periodic upload job on a java.util.Timer and backs off exponentially when the job fails
 * with a CodedException. RetryTask turns any exception from execute into an onFailure call.
 * BackoffRetryTask does the uploads and reschedules the client's shared timer. DelegatingRetryTask
 * wraps it for each new schedule and forwards both calls, so the failure count lives on one object
 * across reschedules.
 */
package app.device;

import app.util.AppUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class RetryScheduler {

    public Timer timer;

    public static final long retryDelay = TimeUnit.SECONDS.toMillis(12);

    public abstract static class BackoffRetryTask extends RetryTask {

        public final Random random = new Random();

        public final long baseDelay = retryDelay;

        public int failureCount = 0;

        @Override
        public final void execute() throws InterruptedException, ExecutionException, CodedException {
            // Only UploadRetryTask instances work here, since the client is read through that
            // type.
            UploadRetryTask task = (UploadRetryTask) this;
            boolean enabled = task.client.sessionState != null && task.client.sessionState.enabled;
            boolean isCurrentOnline = task.client.executorFactory.isNetworkConnected();

            if (isCurrentOnline && enabled) {
                LogClient client = task.client;
                // Each get blocks the timer thread until its task finishes; an ExecutionException
                // reaches onFailure through run.
                task.checkResult((Result) client.executor.submit(
                        new KeyValueUploadTask(client.logSource, client.settings)
                ).get());

                client = task.client;
                LogUploadTask uploadTask = new LogUploadTask(client.logSource, client.settings, client.apiKey, client.contextHolder, client.sessionState);
                task.checkResult((Result) client.executor.submit(
                        new LogUploadTask(client.settings, (RemoteLogTarget) client.logSource, client.apiKey, uploadTask)
                ).get());
            }

            enabled = task.state != null && task.state.enabled;

            // This second group runs when online and either the client has session settings or the
            // task's own state is enabled.
            if (isCurrentOnline && (task.client.sessionState != null || enabled)) {

                LogClient client = task.client;
                task.checkResult((Result) client.executor.submit(
                        new FileUploadTask(client.logSource, client.settings, client.apiKey)
                ).get());

                LogSettings settings = task.client.sessionState != null ? task.client.sessionState : task.state;

                if (settings != null) {
                    task.checkResult((Result) task.client.submitStateRequest(settings).get());
                }

                client = task.client;
                DeviceSession session = client.collectDeviceInfo();
                task.checkResult((Result) client.executor.submit(
                        new KeyValueUploadTask(client.settings, (LogUser) client.userDataStore, session)
                ).get());
            }

            // Back to the regular interval after a successful run following failures
            if (failureCount > 0) {
                failureCount = 0;
                long delay = baseDelay;
                LogClient client = task.client;

                // Cancelling from inside a running task lets that task finish and stops later
                // runs, so the old schedule ends before the new timer starts.
                if (client.queueHelper.timer != null) {
                    client.queueHelper.timer.cancel();
                    client.queueHelper.timer = null;
                }

                // A TimerTask can be scheduled only once, so each schedule gets a fresh wrapper
                // around the same task.
                DelegatingRetryTask delegatingTask = new DelegatingRetryTask(this);
                client.queueHelper.timer = new Timer();
                client.queueHelper.timer.schedule(delegatingTask, delay, delay);
            }

        }

        @Override
        public final void onFailure(Exception error) {

            if (error instanceof CodedException) {
                failureCount++;
                // Exponential backoff in seconds with random jitter
                long retryTime = (long) (Math.pow(2.0D, (double) Math.min(failureCount, 15)) * (double) (baseDelay / (long) 1000));
                double jitter = random.nextDouble() * (double) Math.min(retryTime, 18000L);

                // With a 12-second base, failure 1 gives 24 seconds plus jitter below 24. From
                // failure 15 on, 2^15 times 12 is 393216, so the 43200-second cap applies plus
                // jitter below 18000. Fractional seconds are dropped before converting to
                // milliseconds.
                long delayToUse = (long) Math.min(
                        retryTime + jitter,
                        jitter + 43200.0
                ) * 1000L;

                UploadRetryTask task = (UploadRetryTask) this;
                LogClient client = task.client;

                if (client.queueHelper.timer != null) {
                    client.queueHelper.timer.cancel();
                    client.queueHelper.timer = null;
                }

                DelegatingRetryTask delegatingTask = new DelegatingRetryTask(task);
                client.queueHelper.timer = new Timer();
                // The delay is also the period, so retries repeat at that interval until a run
                // succeeds or fails again.
                client.queueHelper.timer.schedule(delegatingTask, delayToUse, delayToUse);
            }
            else {
                // Other errors are only logged, leaving the schedule and count unchanged.
                AppUtils.logException(error);
            }

        }

    }

    public abstract static class RetryTask extends TimerTask {

        public abstract void execute() throws InterruptedException, ExecutionException, CodedException;

        public abstract void onFailure(Exception error);

        @Override
        public final void run() {
            // Catching everything keeps the Timer alive, since an uncaught exception in a
            // TimerTask ends the Timer.
            try {
                execute();
            } catch (Exception e) {
                onFailure(e);
            }

        }

    }

    public static final class DelegatingRetryTask extends RetryTask {

        public final RetryTask delegate;

        public DelegatingRetryTask(RetryTask delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void execute() throws InterruptedException, ExecutionException, CodedException {
            delegate.execute();
        }

        @Override
        public final void onFailure(Exception exception) {
            delegate.onFailure(exception);
        }

    }

}
