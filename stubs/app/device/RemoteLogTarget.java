package app.device;

import android.content.Context;

import app.events.Scheduler;
import app.parse.LogParser;
import app.session.SessionParser;
import app.work.Pipeline;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the remote-logging SDK's log store on the device, in its private "bugfender" directory: the log
 * lines, the session records and the saved session state.
 */
public final class RemoteLogTarget implements LogFiles {
    public final Context context;
    public final JsonLogFile<LogEntry2> logFile;
    public final JsonLogFile<SessionRecord> sessionFile;
    public final File entryFile;
    public final LogSizeListener entryKey;
    public final Scheduler sizes;
    public final LogEntry entry;
    public LogClient client;

    public RemoteLogTarget(Context context, LogParser entryParser, Pipeline entryReader, LogParser lineCodec,
                           LogFileParser lineReader, SessionParser sessionCodec, LogFileParser sessionReader,
                           Scheduler sizes, Pipeline entrySizes, LogEntry entry) {
        this.context = context;
        File dir = context.getDir("bugfender", 0);
        File logs = new File(dir, "logs");
        File sessions = new File(dir, "sessions");
        logs.mkdirs();
        sessions.mkdirs();
        this.logFile = new JsonLogFile<>(lineCodec, lineReader, logs, "log", sizes);
        this.sessionFile = new JsonLogFile<>(sessionCodec, sessionReader, sessions, "session", sizes);
        this.entryFile = new File(dir, "session.json");
        this.entryKey = entrySizes;
        this.sizes = sizes;
        this.entry = entry;
        // What an earlier run left counts towards the size limit, and its last log file is closed, so that
        // its lines are uploaded rather than overwritten.
        for (File file : logs.listFiles()) {
            sizes.counter.onSizeAdded(file.length());
        }
        for (File file : sessions.listFiles()) {
            sizes.counter.onSizeAdded(file.length());
        }
        logFile.currentFile = new File(logs, "log");
        logFile.rotate();
        if (entryFile.exists()) {
            try {
                entry.duration = entryReader.read(entryFile).duration;
            } catch (FileNotFoundException e) {
                entry.duration = -1L;
            }
        }
    }

    public LogEntry currentEntry() {
        return entry;
    }
}
