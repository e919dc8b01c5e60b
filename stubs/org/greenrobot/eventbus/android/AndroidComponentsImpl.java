// Stand-in for the Android half of EventBus (org.greenrobot:eventbus, an AAR this build can't use):
// eventbus-java finds this class by name on Android; it logs to logcat and delivers MAIN-thread
// events on the main looper.
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new AndroidLogger(), new DefaultAndroidMainThreadSupport());
    }

    static final class AndroidLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            Log.println(level.intValue() >= Level.WARNING.intValue() ? Log.WARN : Log.DEBUG, EventBus.TAG, msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            log(level, msg + "\n" + Log.getStackTraceString(th));
        }
    }

    static final class DefaultAndroidMainThreadSupport implements MainThreadSupport {
        @Override
        public boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }

        @Override
        public Poster createPoster(EventBus eventBus) {
            return new HandlerPoster(eventBus, Looper.getMainLooper());
        }
    }
}
