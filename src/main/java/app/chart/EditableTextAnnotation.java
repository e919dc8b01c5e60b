/*
 * Makes the abstract EditableTextView usable as a concrete annotation. The constructor only passes
 * the context up, and createBuilder returns an EditableTextBuilder built around this same
 * instance.
 */
package app.chart;

import android.content.Context;

import com.scichart.charting.visuals.annotations.AnnotationBase;

/**
 * <p>
 * The concrete {@link EditableTextView}, whose builder is an
 * {@link EditableTextBuilder}.
 * </p>
 */
public final class EditableTextAnnotation extends EditableTextView {
    public EditableTextAnnotation(Context context) {
        super(context);
    }

    @Override
    public final EditableTextBuilder createBuilder() {
        return new EditableTextBuilder(this);
    }

    public static final class EditableTextBuilder extends EditableTextView.EditableBuilder<EditableTextAnnotation> {
        public EditableTextBuilder(AnnotationBase concreteView) {
            super(concreteView);
        }
    }
}
