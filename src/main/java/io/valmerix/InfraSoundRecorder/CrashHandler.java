/*
 * Replaces the thread's uncaught-exception handling. A crash during recording, with auto recording
 * enabled and more than 2 minutes since the last recovery, is logged with its stack trace and
 * time-stamped in preferences. It also arms an alarm that fires autoBoot 5 seconds later and posts
 * a "die" request on the EventBus. Every other crash goes to the previous default handler, which
 * the recovery path never calls.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.device.AppLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

// Exception handler in case of crash: logs the crash and requests shutdown when auto recording is on.
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final App app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(App app, Thread.UncaughtExceptionHandler defaultHandler) {
        this.app = app;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        AppLogger.error("UEH", "Uncaught exception: " + e);
        AppSettings appDatabase = AppSettings.getInstance(app);
        SharedPreferences preferences = app.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(app), 0);
        // lastCrashEpoch defaults to 0, so the first crash ever gives a huge gap and passes the
        // 2-minute test; a stamp 90 s old gives 90000, which fails it.
        long msSinceLast = System.currentTimeMillis() - preferences.getLong("lastCrashEpoch", 0L);  // time since last crash recovery

        if( appDatabase.recording && preferences.getBoolean("pref_key_rec_auto", false) && msSinceLast > 120000L ) { // no more than once in 2 minutes
            AppLogger.info("UEH", "crash recovery " + msSinceLast );
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            AppLogger.info("UEH", "crash: " + stringWriter );
            // Stamping before arming the alarm makes a second crash within 2 minutes of recovery
            // fall through to the default handler.
            preferences.edit().putLong("lastCrashEpoch", System.currentTimeMillis()).apply();
            // the crash recovery alarm: autoBoot brings MainActivity back a few seconds after the shutdown
            Intent recovery = new Intent(app, autoBoot.class).putExtra("type", "CR").putExtra("msg", app.getString(R.string.crash_recovered));
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000L,
                    PendingIntent.getBroadcast(app, 0, recovery, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            EventBus.getDefault().post(new EventMessage("request", "die"));
        } else if( defaultHandler != null ) {
            // With no default handler and no recovery, the exception is only logged.
            defaultHandler.uncaughtException(thread, e);
        }
    }

}
