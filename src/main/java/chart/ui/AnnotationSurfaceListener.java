/*
 * Applies collection change notifications to a surface's annotation collection. Change type 1 adds
 * the change's items and type 2 removes them, and a clear of either type empties the whole
 * collection. Any other type is ignored, and nothing happens while the surface has no annotation
 * collection.
 */
package chart.ui;

import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.charting.model.AnnotationCollection;
import com.scichart.charting.visuals.IChartChangeListener;
import collection.CollectionChange;
import java.util.Collection;

public final class AnnotationSurfaceListener implements IChartChangeListener {
	public final SciChartSurface surface;

	public AnnotationSurfaceListener(SciChartSurface surface) {
		this.surface = surface;
	}

	@Override
	public final void onCollectionChanged(int type, CollectionChange<?> item) {
		SciChartSurface chartSurface = this.surface;
		AnnotationCollection annotations;
		switch (type) {
			case 1:
				annotations = chartSurface.annotations;
				if(annotations != null) {
					// The items are added through a raw cast, so their element type is not checked
					// at this point.
					annotations.addAll((Collection) item.items);
				}

				return;
			case 2:
				annotations = chartSurface.annotations;
				if(annotations != null) {
					annotations.removeAll(item.items);
				}

				return;
			default:
				return;
		}
	}

	@Override
	public final void onCollectionCleared(int type) {
		SciChartSurface chartSurface = this.surface;
		AnnotationCollection annotations;
		switch (type) {
			case 1:
				annotations = chartSurface.annotations;
				if(annotations != null) {
					// A clear of type 1 removes every annotation on the surface, not only those
					// that came from this change type.
					annotations.clear();
				}

				return;
			case 2:
				annotations = chartSurface.annotations;
				if(annotations != null) {
					// Type 2 clears the same single collection as type 1.
					annotations.clear();
				}

				return;
			default:
				return;
		}
	}
}
