/*
 * Runs the login result check for a LoginActivity when kind is 3: it waits for the activity's
 * login semaphore, hides progress, and sets an error on the password field according to the
 * outcome.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.device.AppLogger;



import io.valmerix.InfraSoundRecorder.LoginActivity;


import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Runnable whose work is picked by {@code kind}: kind 3 is the login result check; the library
 * kinds R8 merged in here had no caller in the app.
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
        // Any other kind does nothing.
        switch (kind) {
            case 3:
                final LoginActivity this$0 = ((LoginActivity) target);

                Semaphore lock = this$0.loginLock;
                boolean sentinel = false;
                // Waits up to 25 seconds for a permit; an interrupt leaves sentinel false, so it
                // is handled like a timeout.
                try { sentinel = lock.tryAcquire(25, TimeUnit.SECONDS);} catch (InterruptedException ignored) {}
                // Progress is hidden before any branch, so it ends on every outcome.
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
                lock.release();
                return;
            default:
                return;
        }
    }
}
