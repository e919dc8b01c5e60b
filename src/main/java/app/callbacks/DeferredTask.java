package app.callbacks;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import inline.InlineExecutor;
import pending.PendingAction;

/**
 * Runnable whose work is picked by {@code kind}: a FirebaseMessaging sync check,
 * a {@link PendingAction}, or handing a {@link Context} to the profile installer.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any value other than 0 and 1, including negatives, takes the default branch, so target
        // must then be a Context.
        switch (kind) {
            case 0:
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                // When messaging.f.b() returns false, this kind does nothing.
                if (messaging.f.b()) {
                    messaging.g();
                }
                return;
            case 1:
                (( PendingAction) target).perform();
                return;
            default:
                InlineExecutor listener = new InlineExecutor();
                final androidx.profileinstaller.c_2.c_3 resultObserver = androidx.profileinstaller.c_2.a;
                // The Context cast throws ClassCastException if target has another type.
                androidx.profileinstaller.c_2.b((Context) target, listener, resultObserver, false);
                return;
        }
    }
}
