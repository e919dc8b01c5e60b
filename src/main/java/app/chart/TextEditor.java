package app.chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import I3.q_2;
import I3.s_2;
import I3.u_2;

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
public final class TextEditor extends z3.e implements I3.b_2, G3.c_2, I3.g_2, p3.b_2 {
    public final q_2 textState;
    public final q_2 fontStyleState;
    public final s_2 gravityState;
    public final u_2 editableState;
    public final L3.c_2.a_2 focusRunner;
    public final G3.a_2 services;

    public final EditText editText;
    public boolean focusable;
    public TouchConsumer touchHandler;

    public TextEditor(Context context) {
        super(context);

        // The EditText is updated through L3.c_2.a with the new text captured. getText() reads
        // textState, not the EditText.
        textState = new q_2<>(new q_2.a_2() {
            @Override
            public final void a(Object oldText, Object newText) {
                final CharSequence text = (CharSequence) newText;
                L3.c_2.a(new Runnable() {
                    @Override
                    public final void run() {
                        TextEditor.this.editText.setText(text);
                    }
                });
            }
        });

        fontStyleState = new q_2<>(new q_2.a_2() {
            @Override
            public final void a(Object oldStyle, Object newStyle) {
                // D4.m_2.e narrows the value to U3.c_2. When it yields null, the EditText keeps
                // its previous style.
                final U3.c_2 style = (U3.c_2) D4.m_2.e(U3.c_2.class, newStyle);

                if (style != null) {
                    final TextView textView = TextEditor.this.editText;
                    // The size is in raw pixels, so style.b is not scaled by density or the user's
                    // font scale. For example, a value of 24 is 24 px on every screen.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.b);
                    textView.setTextColor(style.j);
                    textView.setTypeface(style.a);

                    final Paint paint = textView.getPaint();
                    if (paint != null)
                        paint.setAntiAlias(style.k);
                }
            }
        }, U3.c_2.l);

        gravityState = new s_2(new s_2.a_2() {
            @Override
            public final void n(int gravity) {
                // Each change queues its own runnable that captures the gravity of that moment. A
                // later change cannot alter what an earlier one applies.
                L3.c_2.a(new GravityRunnable(TextEditor.this, gravity));
            }
        });

        // Editing starts disabled, so touches are intercepted until setCanEditText(true) is
        // called.
        editableState = new u_2(false);
        focusRunner = new L3.c_2.a_2(this);
        services = new G3.a_2();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.legend_template, this, true /* attachToRoot */);
        // This must come after inflate, because findViewById searches only views already attached
        // under this.
        editText = findViewById(R.id.template_title);
    }

    @Override
    public final boolean A1() {
        return services.k;
    }

    @Override
    public final void C0(final G3.b_2 services) {
        this.services.C0(services);
        // touchHandler is taken from the services passed in, after this.services has been wired to
        // them.
        touchHandler = services.c(TouchConsumer.class);
    }

    @Override
    public final void d() {
        // The same focusRunner, built once in the constructor, is reused on every call.
        L3.c_2.a(focusRunner);
    }

    /**
     * Gets the current text content of the view.
     *
     * @return the {@link CharSequence} currently set
     */
    public final CharSequence getText() {
        return (CharSequence) textState.a;
    }

    /**
     * Gets whether editing is allowed for this text view.
     *
     * @return {@code true} if editing is allowed; {@code false} otherwise
     */
    public final boolean getCanEditText() {
        return editableState.a;
    }

    /**
     * Gets the font style currently applied to the text.
     *
     * @return the active font style
     */
    public final U3.c_2 getFontStyle() {
        return (U3.c_2) fontStyleState.a;
    }

    /**
     * Retrieves the view's services container.
     *
     * @return the services container
     */
    @Override
    public final G3.b_2 getServices() {
        return services;
    }

    /**
     * Returns the current text gravity.
     *
     * @return the active gravity flag
     */
    public final int getTextGravity() {
        return gravityState.a;
    }

    @Override
    public final void k(p3.a_2 seriesStyle) {
        fontStyleState.c(seriesStyle.w());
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
        editableState.b(canEditText);
    }

    /**
     * Sets a new font style on the text.
     *
     * @param fontStyle the font style to apply
     */
    public final void setFontStyle(U3.c_2 fontStyle) {
        fontStyleState.b(fontStyle);
    }

    /**
     * Updates the text content of the view.
     *
     * @param text the new {@link CharSequence} to display
     */
    public final void setText(CharSequence text) {
        textState.b(text);
    }

    /**
     * Sets the text gravity flags that determine the alignment of the text.
     * Listeners are notified only if the gravity changed.
     *
     * @param gravity the gravity constant to apply
     */
    public final void setTextGravity(int gravity) {
        final s_2 gravityState = this.gravityState;
        gravityState.getClass();
        try {
            final int oldGravity = gravityState.a;
            // Listeners run only when the value differs. Setting the same gravity twice notifies
            // once.
            if (oldGravity != gravity) {
                gravityState.a = gravity;
                gravityState.a(oldGravity, gravity);
            }
        } finally {
            // The finally block resets gravityState.b even if a listener throws.
            gravityState.b = false;
        }
    }

    @Override
    public final void z() {
        // touchHandler is dropped before the services are cleared, so no earlier consumer can
        // claim touches afterwards.
        touchHandler = null;
        services.z();
    }
}
