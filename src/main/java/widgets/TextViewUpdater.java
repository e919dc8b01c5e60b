package widgets;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/** Shows each new value in a text view; kind 5 shows it as it is. */
public final class TextViewUpdater implements Observer<Object> {
    public final int kind;
    public final TextView view;

    public TextViewUpdater(int kind, TextView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onChanged(Object value) {
        view.setText(value == null ? "" : String.valueOf(value));
    }
}
