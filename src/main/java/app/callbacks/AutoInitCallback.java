package app.callbacks;

import com.google.firebase.messaging.FirebaseMessaging;

import events.EventCallback;

/**
 * Event callback that starts a sync of the owning FirebaseMessaging when auto-init is enabled.
 */
public final class AutoInitCallback implements EventCallback {
    public final FirebaseMessaging.a_2 autoInit;

    public AutoInitCallback(final FirebaseMessaging.a_2 autoInit) {
        this.autoInit = autoInit;
    }

    @Override
    public final void onEvent() {
        FirebaseMessaging.a_2 autoInit = this.autoInit;
        // When autoInit.b() returns false the event is ignored. Otherwise g() runs on the outer
        // FirebaseMessaging.
        if (autoInit.b()) {
            // reading the static field makes sure FirebaseMessaging is initialised
            com.google.firebase.messaging.a_2 unused = FirebaseMessaging.l;
            autoInit.this$0.g();
        }
    }
}
