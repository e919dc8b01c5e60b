// Stand-in for the chart library's modifier-group helper (commercial AAR): hands a group's calls
// on to each of its modifiers.
package dispatch;

import app.chart.Annotation;

import chart.ChartSurface;
import chart.core.ChartRenderable;

import collection.CollectionChange;

import lists.RenderableList;

public final class ChildDispatcher {

    private ChildDispatcher() {
    }

    public static void addAnnotationsToAll(RenderableList modifiers, CollectionChange<? extends Annotation> annotations) {
        for (ChartRenderable modifier : modifiers) modifier.addAnnotations(annotations);
    }

    public static void removeAnnotationsFromAll(RenderableList modifiers, CollectionChange<? extends Annotation> annotations) {
        for (ChartRenderable modifier : modifiers) modifier.removeAnnotations(annotations);
    }

    public static void clearAnnotationsOfAll(RenderableList modifiers) {
        for (ChartRenderable modifier : modifiers) modifier.clearAnnotations();
    }

    public static void addSurfaceCallbackToAll(RenderableList modifiers, CollectionChange<ChartSurface> axes) {
        for (ChartRenderable modifier : modifiers) modifier.addSurfaceCallback(axes);
    }

    public static void removeSurfaceCallbackFromAll(RenderableList modifiers, CollectionChange<ChartSurface> axes) {
        for (ChartRenderable modifier : modifiers) modifier.removeSurfaceCallback(axes);
    }

    public static void suspendUpdatesOfAll(RenderableList modifiers) {
        for (ChartRenderable modifier : modifiers) modifier.suspendUpdates();
    }

    public static void resumeUpdatesOfAll(RenderableList modifiers) {
        for (ChartRenderable modifier : modifiers) modifier.resumeUpdates();
    }
}
