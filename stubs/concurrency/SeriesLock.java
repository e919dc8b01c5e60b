// Stand-in for the chart library's read-write lock of data series and render-pass data (an
// internal class of the commercial chart AAR).
package concurrency;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SeriesLock {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void readLock() {
        lock.readLock().lock();
    }

    public void readUnlock() {
        lock.readLock().unlock();
    }

    public void writeLock() {
        lock.writeLock().lock();
    }

    public void writeUnlock() {
        lock.writeLock().unlock();
    }
}
