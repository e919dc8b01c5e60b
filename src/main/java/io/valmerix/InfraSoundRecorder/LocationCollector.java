/*
 * Location listener for the recorder service. Each fix becomes the service's lastLocation. While
 * recording, a fix is also appended to the location buffer, but only if it is newer than the
 * buffer's last entry; this work is done under locationLock. The status update runs after the lock
 * is released. Batched fixes go through the single-fix path one at a time, and the other callbacks
 * do nothing.
 */
package io.valmerix.InfraSoundRecorder;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;

public final class LocationCollector implements LocationListener {

    public final InfraSoundRecorderService service;

    public LocationCollector(InfraSoundRecorderService service) {
        this.service = service;
    }

    @Override
    public final void onLocationChanged(Location l) {
        service.locationLock.lock();
        service.lastLocation = l;
        if (service.appState.recording) {
            // use the location only if it's NEWER than the last one buffered
            int size = service.locationBuffer.size();
            // Comparing elapsed-realtime stamps keeps the buffer strictly increasing in time: a
            // fix stamped equal to or older than the last entry is dropped.
            if (size > 0 && l.getElapsedRealtimeNanos() > service.locationBuffer.get(size - 1).getElapsedRealtimeNanos())
                service.locationBuffer.add(l);
            else if (size == 0)
                service.locationBuffer.add(l);
        }
        service.locationLock.unlock();
        service.updateStatus();
    }

    @Override
    public final void onLocationChanged(List<Location> list) {
        for (Location l : list) onLocationChanged(l);
    }

    @Override
    public final void onFlushComplete(int requestCode) { }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public final void onProviderEnabled(String provider) { }

    @Override
    public final void onProviderDisabled(String provider) { }
}
