/*
 * Mutable record of one log entry, built by parsers and log clients; unset fields keep Java's
 * zeros and nulls.
 */
package app.device;

import java.util.Date;

public final class LogEntry2 {

    public String fileName;
    public int level;
    public long timestampMillis;
    public String message;
    public String threadName;
    public String className;
    public Date date;
    public String tag;
    public String stackTrace;
    public int pid;

}
