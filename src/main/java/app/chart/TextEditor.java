package app.chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.chart.style.RenderableSeriesStyle;
import app.chart.style.StyleCallback;
import app.drawing.TextStyle;
import checks.Guard;
import com.scichart.charting.visuals.layout.RotationLayout;
import com.scichart.core.AttachableServiceContainer;
import com.scichart.core.IServiceContainer;
import com.scichart.core.IServiceProvider;
import com.scichart.core.framework.IAttachable;
import com.scichart.core.framework.IInvalidatableElement;
import com.scichart.core.framework.UiThread;
import io.valmerix.InfraSoundRecorder.R;
import properties.BooleanProperty;
import properties.IntProperty;
import properties.Property;

/**
 * <p>
 * A {@link z3.e} that hosts an {@link EditText} whose text can be updated via
 * {@link #setText(CharSequence)} and styled via
 * {@link #setFontStyle(U3.c_2)}. Changes are applied to the EditText.
 * </p>
 *
 * <p>
 * You can enable or disable editing by calling
 * {@link #setCanEditText(boolean)}. While editing is disabled or the editor is
 * not focusable, touch events are intercepted.
 * </p>
 */
public final class TextEditor extends RotationLayout implements IAttachable, IServiceProvider, IInvalidatableElement, StyleCallback {
    public final Property textState;
    public final Property fontStyleState;
    public final IntProperty gravityState;
    public final BooleanProperty editableState;
    public final UiThread.Redraw focusRunner;
    public final AttachableServiceContainer services;

    public final EditText editText;
    public boolean focusable;
    public TouchConsumer touchHandler;

    public TextEditor(Context context) {
        super(context);

        // The EditText is updated through L3.c_2.a with the new text captured. getText() reads
        // textState, not the EditText.
        textState = new Property<>(new Property.ValueListener() {
            @Override
            public final void onPropertyChanged(Object oldText, Object newText) {
                final CharSequence text = (CharSequence) newText;
                UiThread.run(new Runnable() {
                    @Override
                    public final void run() {
                        TextEditor.this.editText.setText(text);
                    }
                });
            }
        });

        fontStyleState = new Property<>(new Property.ValueListener() {
            @Override
            public final void onPropertyChanged(Object oldStyle, Object newStyle) {
                // D4.m_2.e narrows the value to U3.c_2. When it yields null, the EditText keeps
                // its previous style.
                final TextStyle style = Guard.castIfInstance(TextStyle.class, newStyle);

                if (style != null) {
                    final TextView textView = TextEditor.this.editText;
                    // The size is in raw pixels, so style.b is not scaled by density or the user's
                    // font scale. For example, a value of 24 is 24 px on every screen.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
                    textView.setTextColor(style.color);
                    textView.setTypeface(style.typeface);

                    final Paint paint = textView.getPaint();
                    if (paint != null)
                        paint.setAntiAlias(style.antiAlias);
                }
            }
        }, TextStyle.DEFAULT_STYLE);

        gravityState = new IntProperty(new IntProperty.Listener() {
            @Override
            public final void onPropertyChanged(int gravity) {
                // Each change queues its own runnable that captures the gravity of that moment. A
                // later change cannot alter what an earlier one applies.
                UiThread.run(new GravityRunnable(TextEditor.this, gravity));
            }
        });

        // Editing starts disabled, so touches are intercepted until setCanEditText(true) is
        // called.
        editableState = new BooleanProperty(false);
        focusRunner = new UiThread.Redraw(this);
        services = new AttachableServiceContainer();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.legend_template, this, true /* attachToRoot */);
        // This must come after inflate, because findViewById searches only views already attached
        // under this.
        editText = findViewById(R.id.template_title);
    }

    @Override
    public final boolean isAttached() {
        return services.attached;
    }

    @Override
    public final void attachTo(final IServiceContainer services) {
        this.services.attachTo(services);
        // touchHandler is taken from the services passed in, after this.services has been wired to
        // them.
        touchHandler = services.getService(TouchConsumer.class);
    }

    @Override
    public final void invalidateElement() {
        // The same focusRunner, built once in the constructor, is reused on every call.
        UiThread.run(focusRunner);
    }

    /**
     * Gets the current text content of the view.
     *
     * @return the {@link CharSequence} currently set
     */
    public final CharSequence getText() {
        return (CharSequence) textState.value;
    }

    /**
     * Gets whether editing is allowed for this text view.
     *
     * @return {@code true} if editing is allowed; {@code false} otherwise
     */
    public final boolean getCanEditText() {
        return editableState.value;
    }

    /**
     * Gets the font style currently applied to the text.
     *
     * @return the active font style
     */
    public final TextStyle getFontStyle() {
        return (TextStyle) fontStyleState.value;
    }

    /**
     * Retrieves the view's services container.
     *
     * @return the services container
     */
    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    /**
     * Returns the current text gravity.
     *
     * @return the active gravity flag
     */
    public final int getTextGravity() {
        return gravityState.value;
    }

    @Override
    public final void apply(RenderableSeriesStyle seriesStyle) {
        fontStyleState.setWeakValue(seriesStyle.getLegendBorderStyle());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // focusable is set by EditableTextView.z0() and cleared by A0(). Both conditions must hold
        // for children to receive touches.
        if (!getCanEditText() || !focusable)
            return true;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent evt) {
        final TouchConsumer touchHandler = this.touchHandler;
        // A consumer that claims the touch short-circuits the check, so super.onTouchEvent does
        // not run for that event.
        return (touchHandler != null && touchHandler.consumesTouch()) || super.onTouchEvent(evt);
    }

    /**
     * Enables or disables text editing.
     *
     * @param canEditText {@code true} to allow editing, {@code false} to disallow
     */
    public final void setCanEditText(boolean canEditText) {
        editableState.setValue(canEditText);
    }

    /**
     * Sets a new font style on the text.
     *
     * @param fontStyle the font style to apply
     */
    public final void setFontStyle(TextStyle fontStyle) {
        fontStyleState.setValue(fontStyle);
    }

    /**
     * Updates the text content of the view.
     *
     * @param text the new {@link CharSequence} to display
     */
    public final void setText(CharSequence text) {
        textState.setValue(text);
    }

    /**
     * Sets the text gravity flags that determine the alignment of the text.
     * Listeners are notified only if the gravity changed.
     *
     * @param gravity the gravity constant to apply
     */
    public final void setTextGravity(int gravity) {
        final IntProperty gravityState = this.gravityState;
        gravityState.getClass();
        try {
            final int oldGravity = gravityState.value;
            // Listeners run only when the value differs. Setting the same gravity twice notifies
            // once.
            if (oldGravity != gravity) {
                gravityState.value = gravity;
                gravityState.notifyChanged(oldGravity, gravity);
            }
        } finally {
            // The finally block resets gravityState.b even if a listener throws.
            gravityState.hasDefaultValue = false;
        }
    }

    @Override
    public final void detach() {
        // touchHandler is dropped before the services are cleared, so no earlier consumer can
        // claim touches afterwards.
        touchHandler = null;
        services.detach();
    }
}
