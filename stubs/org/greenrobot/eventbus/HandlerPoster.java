// Stand-in for EventBus's Android main-thread poster (org.greenrobot:eventbus, an AAR): hands each
// event to its subscriber on the given looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        // the pending post skips subscribers unregistered before it runs
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        handler.post(() -> eventBus.invokeSubscriber(pendingPost));
    }
}
