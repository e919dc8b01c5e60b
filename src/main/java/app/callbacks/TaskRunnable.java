package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.device.AppLogger;
import app.service.ipc.OneWayRequest;
import app.service.ipc.RequestDispatcher;
import app.service.ipc.RpcClient;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import inline.InlineExecutor;

import io.valmerix.InfraSoundRecorder.LoginActivity;

import tasks.JobImpl;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Runnable whose work is picked by {@code kind}: the proxy retention sync of
 * FirebaseMessaging, a carousel update, a pending activity runnable, the login
 * result check, or a text input relayout.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 4 and any unlisted value take the default branch.
        switch (kind) {
            case 0: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                Context context = messaging.c;
                ProxyInitializer.initialize(context);
                boolean retain = messaging.f();
                // The retention setting is only sent on Android Q or newer, while the
                // messaging.f() check below runs on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SharedPreferences preferences = ProxyPreferences.get(context);
                    // only send the setting when it is missing or has changed
                    if (!preferences.contains("proxy_retention")
                            || preferences.getBoolean("proxy_retention", false) != retain) {
                        RpcClient client = messaging.d.c;
                        JobImpl job;
                        // Services with versionCode below 241100000 get a job that has already
                        // failed with SERVICE_NOT_AVAILABLE instead of a request.
                        if (client.serviceInfo.versionCode() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", retain);
                            RequestDispatcher dispatcher = RequestDispatcher.getInstance(client.context);
                            int requestId;
                            // Ids are taken under the dispatcher lock so concurrent senders never
                            // share one. The post-increment hands out the current value, for
                            // example 7, and stores 8.
                            synchronized (dispatcher) {
                                requestId = dispatcher.nextRequestId++;
                            }
                            job = dispatcher.send(new OneWayRequest(requestId, 4, bundle));
                        } else {
                            IOException error = new IOException("SERVICE_NOT_AVAILABLE");
                            job = new JobImpl<>();
                            job.setException(error);
                        }
                        job.addSuccessListener(new InlineExecutor(), new ProxyRetentionListener(context, retain));
                    }
                }
                if (messaging.f()) {
                    messaging.e();
                }
                return;
            }
            case 1:
                (( CarouselLayoutManager) target).X0();
                return;
            case 2: {
                ComponentActivity.e reporter = (ComponentActivity.e) target;
                Runnable pending = reporter.b;
                // The runnable is cleared only after it returns, so if it throws, b still holds
                // it.
                if (pending != null) {
                    pending.run();
                    reporter.b = null;
                }
                return;
            }
            case 3:
                final LoginActivity this$0 = ((LoginActivity) target);

                Semaphore lock = this$0.loginLock;
                boolean sentinel = false;
                // The wait for the login lock lasts up to 25 seconds. An interrupt leaves sentinel
                // false and is handled like a timeout.
                try { sentinel = lock.tryAcquire(25, TimeUnit.SECONDS);} catch (InterruptedException ignored) {}
                this$0.showProgress(false);
                if (!sentinel) {
                    this$0.passwordField.setError(this$0.getString(2131886215));
                    this$0.passwordField.requestFocus();
                    AppLogger.warn("LOGIN", "signin timeout");
                } else if (this$0.validated) {
                    if (!this$0.pendingLogin) {
                        this$0.passwordField.setError(this$0.getString(2131886186));
                    } else {
                        this$0.pendingLogin = false;
                        this$0.passwordField.setError(this$0.getString(2131886217));
                    }
                    this$0.passwordField.requestFocus();
                    AppLogger.warn("LOGIN", "failed signin");
                }
                // A permit is released on every path, including the timeout path where none was
                // acquired.
                lock.release();
                return;
            default:
                ((TextInputLayout) target).k.requestLayout();
                return;
        }
    }
}
