package app.chart;

import android.content.Context;

import app.chart.b_2;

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
    public final EditableTextBuilder t0() {
        // Each call returns a new builder bound to this instance.
        return new EditableTextBuilder(this);
    }

    public static final class EditableTextBuilder extends EditableTextView.EditableBuilder<EditableTextAnnotation> {
        /**
         * concreteView is forwarded unchanged to the EditableBuilder chain.
         */
        public EditableTextBuilder(b_2 concreteView) {
            super(concreteView);
        }
    }
}
