/*
 * A settings-screen entry that draws a progress bar from a custom layout. setProgress stores the
 * value and asks for a rebind, and onBindViewHolder then copies the stored value into the bar.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class ProgressBarPreference extends Preference {

    public int progress = 0;

    public ProgressBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // custom layout resource id
        setLayoutResource(R.layout.preference_progress_bar);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ProgressBar progressBar = (ProgressBar) holder.findViewById(R.id.progress_bar);
        progressBar.setProgress(progress);
        // INVISIBLE keeps the row height, so the preference does not jump in size when progress
        // starts.
        if (progress == 0)
            progressBar.setVisibility(View.INVISIBLE);
        else
            progressBar.setVisibility(View.VISIBLE);
    }

    /** Shows the new progress (0 hides the bar). */
    public final void setProgress(int progress) {
        this.progress = progress;
        // notifyChanged makes the preference list rebind this row, which is how the new value
        // reaches the bar through onBindViewHolder.
        notifyChanged();
    }

}
