package sync;

import com.koushikdutta.async.http.WebSocket;


import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import io.valmerix.InfraSoundRecorder.AppSettings;
import io.valmerix.InfraSoundRecorder.UploadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The action depends on type, and target must be the matching object: 1 ComponentActivity, 2
 * SendQueue, 3 Toolbar. The library kinds R8 merged in here had no caller in the app.
 */
public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunner(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 2: {
                // Moves pending files from the database into the send queue and re-sends stalled entries.
                int delay = 1000;
                // Loops while the upload service runs. Each pass sleeps for the delay chosen by
                // the previous pass.
                while (((UploadTask.SendQueue) this.target).uploadTask.serviceRunning) {
                    // Sleeps while holding the queue's monitor, so other code synchronizing on it
                    // waits as well. Interrupts are ignored.
                    synchronized ((UploadTask.SendQueue) this.target) {
                        try {
                            Thread.sleep(delay);
                        } catch (Exception unused) {
                        }
                    }
                    AtomicInteger atomicInteger = ((UploadTask.SendQueue) this.target).uploadTask.readyCount;
                    int pending = atomicInteger.get();
                    ArrayList<UploadTask.SendQueue.QueueEntry> entries = ((UploadTask.SendQueue) this.target).entries;
                    ReentrantLock reentrantLock = ((UploadTask.SendQueue) this.target).queueLock;
                    AtomicLong atomicLong = ((UploadTask.SendQueue) this.target).uploadTask.syncSeq;
                    AppSettings appSettings = ((UploadTask.SendQueue) this.target).uploadTask.dbHelper;
                    // New rows are pulled only when retries are pending and fewer than 3 entries
                    // are pending. Otherwise the loop polls every 2 s.
                    if (pending <= 0 || ((UploadTask.SendQueue) this.target).pendingCount() >= 3) {
                        delay = 2000;
                    } else {
                        // While syncSeq is 0, only rows with priv=0 are queued. Private rows wait
                        // for a nonzero value.
                        boolean publicOnly = atomicLong.get() == 0;
                        SQLiteDatabase database = appSettings.getReadableDatabase();
                        Cursor cursor;
                        if (publicOnly) {
                            // Reads at most 10 unsent rows for this account, newest first.
                            cursor = database.rawQuery("SELECT file_name,size,priv FROM send WHERE priv=0 AND status=0 AND acct=? ORDER BY timeMS DESC LIMIT 10", new String[]{appSettings.account});
                        } else {
                            cursor = database.rawQuery("SELECT file_name,size,priv FROM send WHERE status=0 AND acct=? ORDER BY timeMS DESC LIMIT 10", new String[]{appSettings.account});
                        }
                        while (cursor.moveToNext()) {
                            boolean isPrivate = cursor.getInt(2) != 0;
                            // Checked again for each row, since syncSeq can change while the
                            // cursor is being read.
                            if (atomicLong.get() != 0 || !isPrivate) {
                                String fileName = cursor.getString(0);
                                reentrantLock.lock();
                                boolean isNew;
                                // Skips files already in the queue. queueLock is held only for the
                                // scan and is dropped before sending.
                                Iterator<UploadTask.SendQueue.QueueEntry> it = entries.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        isNew = true;
                                        break;
                                    }
                                    if (it.next().filePath.equals(fileName)) {
                                        isNew = false;
                                        break;
                                    }
                                }
                                reentrantLock.unlock();
                                if (isNew) {
                                    UploadTask.SendQueue.QueueEntry queueEntry = ((UploadTask.SendQueue) this.target).new QueueEntry(fileName, cursor.getInt(1), isPrivate);
                                    // A file sent at once is marked status 3. Otherwise it is
                                    // queued, uses up one pending retry, and reading rows stops
                                    // for this pass.
                                    if (queueEntry.trySend()) {
                                        appSettings.recordEntry(3, fileName, 0, false);
                                    } else {
                                        reentrantLock.lock();
                                        entries.add(queueEntry);
                                        reentrantLock.unlock();
                                        if (atomicInteger.get() > 0) {
                                            atomicInteger.decrementAndGet();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        cursor.close();
                        // After pulling rows, the next poll comes quickly.
                        delay = 100;
                    }
                    WebSocket transport = ((UploadTask.SendQueue) this.target).uploadTask.dataSocket;
                    // With no data socket, the loop waits 15 s. An open socket that still has
                    // unsent bytes skips the resend check and rechecks in 0.5 s.
                    if (transport == null) {
                        delay = 15000;
                    } else if (transport.isOpen() && transport.isBuffering()) {
                        delay = 500;
                        continue;
                    }
                    reentrantLock.lock();
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator<UploadTask.SendQueue.QueueEntry> iterator = entries.iterator();
                    UploadTask.SendQueue.QueueEntry expired;
                    // Finds the first entry that is done or past its timeout. The timeout is
                    // fileSize*1000/5760 ms plus 60 s, so 576000 bytes gives 100000 + 60000 =
                    // 160000 ms.
                    while (true) {
                        if (iterator.hasNext()) {
                            expired = iterator.next();
                            long elapsed = currentTimeMillis - expired.sentAt;
                            long timeout = expired.fileSize * 1000L / 5760L + 60000L;
                            if (!expired.sendDone && elapsed <= timeout) {
                                continue;
                            }
                            // An entry not marked retry, or any entry while syncSeq is nonzero,
                            // goes to the resend below. A retry entry found while syncSeq is 0 is
                            // removed if it has timed out, and the scan ends with nothing to
                            // resend.
                            if (!expired.retry || atomicLong.get() != 0) {
                                break;
                            }
                            if (elapsed > timeout) {
                                entries.remove(expired);
                            }
                        }
                        // The scan stops right after any removal, so the iterator never advances
                        // past a removed entry.
                        expired = null;
                        break;
                    }
                    reentrantLock.unlock();
                    // A successful resend sets status 4 and drops the entry from the queue.
                    if (expired != null && expired.trySend()) {
                        appSettings.recordEntry(4, expired.filePath, 0, false);
                        reentrantLock.lock();
                        entries.remove(expired);
                        reentrantLock.unlock();
                    }
                }
                return;
            }
            case 3:
                // Collapses the expanded action view if there is one. When none is expanded,
                // nothing happens.
                ((Toolbar) this.target).collapseActionView();
                return;
            default:
                return;
        }
    }
}
