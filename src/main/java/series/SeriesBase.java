/*
 * Shared base for series that fixes the X and Y element types and looks up their arithmetic. It
 * keeps one Range object per axis, which getXRange and getYRange refill on every call through the
 * subclass's calcXRange and calcYRange while holding the read side of the series lock. Observers
 * live in a list guarded by syncLock, which is separate from SeriesLock. notifyObservers calls
 * each observer unless updates are suspended, and resumeUpdates can send one catch-up
 * notification.
 */
package series;

import checks.Guard;

import concurrency.SeriesLock;

import listeners.SeriesListener;

import com.scichart.core.framework.UpdateSuspender;

import app.range.Range;
import app.range.RangeFactory;

import app.util.AppUtils;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SeriesBase<TX extends Comparable<TX>, TY extends Comparable<TY>> implements Series<TX, TY>, ObservableSeries {
    public final Class<TX> xType;
    public final Class<TY> yType;
    public final ArithmeticType<TX> xArithmetic;
    public final ArithmeticType<TY> yArithmetic;
    /**
     * Created once and refilled by getXRange and getYRange, so every caller receives this same
     * instance and later calls overwrite what earlier callers hold.
     */
    public final Range<TX> xRange;
    public final Range<TY> yRange;

    /**
     * Raw list of SeriesListener instances; it is read and written only inside synchronized
     * (syncLock).
     */
    public final ArrayList observers = new ArrayList<>();
    public final Object syncLock = new Object();

    /**
     * Handed out by getUpdateSuspenderCount, an ISuspendable member; nothing in this class changes
     * it.
     */
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();

    public final SeriesLock lock = new SeriesLock();

    public SeriesBase(Class<TX> xType, Class<TY> yType) {
        this.xType = xType;
        this.yType = yType;
        xArithmetic = TypeRegistry.forClass(xType);
        yArithmetic = TypeRegistry.forClass(yType);
        xRange = RangeFactory.createRange(xType);
        yRange = RangeFactory.createRange(yType);
    }

    public abstract void calcXRange(Range<TX> range);

    public abstract void calcYRange(Range<TY> range);

    @Override
    public final Range<TX> getXRange() {
        Range<TX> range = xRange;
        SeriesLock lock = getLock();
        // The read lock keeps writers from changing the data while the subclass computes the
        // range.
        lock.readLock();
        try {
            calcXRange(range);
        }finally {
            lock.readUnlock();
        }
        return range;
    }

    @Override
    public final Range<TY> getYRange() {
        Range<TY> range = yRange;
        SeriesLock lock = getLock();
        lock.readLock();
        try {
            calcYRange(range);
        }finally {
            lock.readUnlock();
        }
        return range;
    }

    @Override
    public final Class<TX> getXType() {
        return xType;
    }

    @Override
    public final ArithmeticType<TX> getXArithmetic() {
        return xArithmetic;
    }

    @Override
    public final Class<TY> getYType() {
        return yType;
    }

    @Override
    public final ArithmeticType<TY> getYArithmetic() {
        return yArithmetic;
    }

    @Override
    public final SeriesLock getLock() {
        return lock;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final void removeObserver(SeriesListener observer) {
        synchronized (syncLock) {
            observers.remove(observer);
        }
    }

    @Override
    public final void addObserver(SeriesListener observer) {
        Guard.checkNotNull("observer", observer);
        synchronized (syncLock) {
            AppUtils.addIfAbsent(observer, observers);
        }
    }

    @Override
    public final void resumeUpdates(UpdateSuspender listener) {
        if(listener.shouldNotify){
            // Sent only when the suspender's shouldNotify is set; notifyObservers still returns
            // early if the series is suspended at that moment.
            notifyObservers(-1);
        }
    }

    // The change kind is not passed on to the observers.
    public final void notifyObservers(int args) {
        if (UpdateSuspender.isSuspended(this)) {
            return;
        }
        synchronized (syncLock) {
            // The size is read once, and a size of zero calls nothing. Each listener runs on the
            // caller's thread while syncLock is held, so a listener that blocks also stalls
            // addObserver and removeObserver on other threads.
            final int size = observers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ((SeriesListener) observers.get(i)).onSeriesChanged();
                }
            }
        }
    }

    @Override
    public boolean hasData() {
        return getCount() > 0;
    }
}
