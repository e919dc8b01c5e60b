package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.axis.Transformer;
import app.chart.AnnotationCoordinates;
import app.chart.Chart;
import app.chart.DragHandler;
import app.chart.Surface;
import app.drag.DragDirection;
import app.draw.DrawScope;

/**
 * target is cast to a Chart for drags and to a Context for connectivity, so an instance serves
 * only one of these roles.
 */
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
        Chart chart = (Chart) target;
        DragDirection direction = chart.getDragDirections();
        // Locks movement to the chart's allowed axis by zeroing the other delta.
        if (direction == DragDirection.XDirection) {
            dy = 0.0f;
        }
        else if (direction == DragDirection.YDirection) {
            dx = 0.0f;
        }
        AnnotationCoordinates coordinates = chart.annotationCoordinates;
        // When settings are disabled, returns after the axis lock and before drawing.
        if (!chart.settings.enabled) {
            return;
        }
        DrawScope scope = new DrawScope(chart);
        try {
            Transformer xTransformer = chart.getXAxis().getTransformer();
            Transformer yTransformer = chart.getYAxis().getTransformer();
            Surface surface = chart.getSurface();
            chart.computeAnnotations(coordinates, surface, xTransformer, yTransformer);
            ((Chart.Renderer) chart.renderer).drawAnnotation(coordinates, dx, dy, surface);
        }
        finally {
            // The scope is closed even if computing or drawing throws.
            scope.close();
        }

    }

    @Override
    public void onUp() {

    }

    public boolean isNetworkConnected() {
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) ((Context) target).getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                connected = networkInfo != null && networkInfo.isConnected();
            }

        } catch (Exception e) {
            // Any failure, including a target that is not a Context, reports not connected.
            return connected;
        }

        return connected;
    }

}
