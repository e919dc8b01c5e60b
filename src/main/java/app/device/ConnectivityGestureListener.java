/*
 * Acts on one untyped target in two roles. As a drag handler it moves a selected chart annotation,
 * and as a network check it asks the Android connectivity service whether the active network is
 * connected. Which role works depends on what target holds: an AnnotationBase for dragging or a
 * Context for the network check.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import app.chart.AnnotationCoordinates;
import com.scichart.charting.visuals.annotations.AnnotationBase;
import app.chart.DragHandler;
import app.chart.Surface;
import modes.Direction;
import com.scichart.core.framework.UpdateSuspender;

public final class ConnectivityGestureListener implements DragHandler, NetworkState {
    public Object target;

    public ConnectivityGestureListener(Object target) {
        this.target = target;
    }

    public ConnectivityGestureListener() {

    }

    @Override
    public void onDown() {

    }

    @Override
    public void onMove(float dx, float dy) {
        AnnotationBase chart = (AnnotationBase) target;
        Direction direction = chart.getDragDirections();
        // The drag direction locks movement to one axis by zeroing the other delta; any other
        // direction keeps both deltas.
        if (direction == Direction.XDirection) {
            dy = 0.0f;
        }
        else if (direction == Direction.YDirection) {
            dx = 0.0f;
        }
        AnnotationCoordinates coordinates = chart.coordinates;
        // Only selected annotations move; others return before any update is suspended.
        if (!chart.isSelected.value) {
            return;
        }
        // Updates stay suspended while the annotation is placed and moved, and closing in finally
        // resumes them even if moving throws.
        UpdateSuspender scope = new UpdateSuspender(chart);
        try {
            ICoordinateCalculator xTransformer = chart.xAxis.getSeriesInfo();
            ICoordinateCalculator yTransformer = chart.yAxis.getSeriesInfo();
            Surface surface = chart.getSurface();
            chart.place(xTransformer, yTransformer);
            chart.moveAnnotation(coordinates, dx, dy, xTransformer, yTransformer);
        }
        finally {
            scope.close();
        }

    }

    @Override
    public void onUp() {

    }

    public boolean isNetworkConnected() {
        // Any failure reports not connected, including a null target or one that is not a Context;
        // for example, the no-argument constructor gives false.
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) ((Context) target).getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                // With no active network this is null, which counts as disconnected.
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                connected = networkInfo != null && networkInfo.isConnected();
            }

        } catch (Exception e) {
            return connected;
        }

        return connected;
    }

}
