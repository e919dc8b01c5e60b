package app.chart;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import app.chart.style.RenderableSeriesStyle;
import app.drawing.TextStyle;
import com.scichart.core.IServiceContainer;

/**
 * <p>
 * An {@link AnchoredView} that delegates its text, font style, rotation and
 * gravity to a {@link TextEditor}. The text can be updated via
 * {@link #setText(CharSequence)} and styled via
 * {@link #setFontStyle(U3.c_2)}.
 * </p>
 *
 * <p>
 * You can enable or disable editing by calling
 * {@link #setCanEditText(boolean)}. While editing is disabled, touch events
 * are intercepted.
 * </p>
 */
public abstract class EditableTextView extends AnchoredView {
    /**
     * editor starts null, and every accessor, setter and focus callback dereferences it. It must
     * be assigned before any of them runs.
     */
    public TextEditor editor;

    public EditableTextView(Context context) {
        super(context);
        editor = new TextEditor(context);
        addView(editor);
    }

    @Override
    public final void onFocusLost() {
        // Clearing the flag makes TextEditor intercept touches again, so its children stop
        // receiving them.
        editor.focusable = false;

        final View editText = editor.editText;
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        final InputMethodManager inputMethodManager = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the EditText's own window token, after the EditText has
        // stopped being focusable.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public final void attachTo(IServiceContainer services) {
        // The base services are set up first, so the editor is wired to this view's services
        // returned by getServices().
        super.attachTo(services);
        editor.attachTo(getServices());
    }

    /**
     * Gets the current text content of the view.
     *
     * @return the {@link CharSequence} currently set
     */
    public final CharSequence getText() {
        return editor.getText();
    }

    /**
     * Gets whether editing is allowed for this text view.
     *
     * @return {@code true} if editing is allowed; {@code false} otherwise
     */
    public final boolean getCanEditText() {
        return editor.getCanEditText();
    }

    /**
     * Gets the font style currently applied to the text.
     *
     * @return the active font style
     */
    public final TextStyle getFontStyle() {
        return editor.getFontStyle();
    }

    /**
     * Returns the rotation angle of the text editor.
     *
     * @return the rotation angle
     */
    public final float getRotationAngle() {
        return editor.getRotationAngle();
    }


    /**
     * Returns the current text gravity.
     *
     * @return the active gravity flag
     */
    public final int getTextGravity() {
        return editor.getTextGravity();
    }

    @Override
    public final void apply(RenderableSeriesStyle seriesStyle) {
        super.apply(seriesStyle);
        // After the base class handles the series style, its w() value is also pushed into the
        // editor's font-style state.
        editor.fontStyleState.setWeakValue(seriesStyle.getLegendBorderStyle());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from child views. The EditText gets no touches while
        // editing is off or b_4.a is false.
        if (!getCanEditText() || !isSelected.value)
            return true;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Enables or disables text editing.
     *
     * @param canEditText {@code true} to allow editing, {@code false} to disallow
     */
    public final void setCanEditText(boolean canEditText) {
        editor.setCanEditText(canEditText);
    }

    /**
     * Sets a new font style on the text.
     *
     * @param fontStyle the font style to apply
     */
    public final void setFontStyle(TextStyle fontStyle) {
        editor.setFontStyle(fontStyle);
    }

    /**
     * Sets the rotation angle of the text editor.
     *
     * @param rotationAngle the rotation angle
     */
    public final void setRotationAngle(float rotationAngle) {
        editor.setRotationAngle(rotationAngle);
    }

    /**
     * Updates the text content of the view.
     *
     * @param text the new {@link CharSequence} to display
     */
    public final void setText(CharSequence text) {
        editor.setText(text);
    }

    /**
     * Sets the text gravity flags that determine the alignment of the text.
     *
     * @param gravity the gravity constant to apply
     */
    public final void setTextGravity(int gravity) {
        editor.setTextGravity(gravity);
    }

    @Override
    public final void detach() {
        // Teardown runs the editor first and the base view second, the reverse of C0(), which sets
        // up the base first.
        editor.detach();
        super.detach();
    }

    @Override
    public final void onFocus() {
        // Unlike A0(), this does not touch the soft keyboard. It only makes the EditText focusable
        // again, so TextEditor stops intercepting.
        editor.focusable = true;

        final View editText = editor.editText;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * <h1>Builder</h1>
     * <p>
     * An {@link AnchoredView.AnchoredBuilder} for {@link EditableTextView}.
     * </p>
     */
    public abstract static class EditableBuilder<TEditable extends EditableTextView> extends AnchoredView.AnchoredBuilder<TEditable> {
        public EditableBuilder(AnnotationBase concreteView) {
            super(concreteView);
        }
    }
}
