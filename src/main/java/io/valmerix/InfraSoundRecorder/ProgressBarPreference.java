package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.preference.Preference;

/**
 * Preference row showing a progress bar driven by the progress field.
 */
public class ProgressBarPreference extends Preference {

    public int progress = 0;

    public ProgressBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // custom layout resource id
        L = R.layout.preference_progress_bar;
    }

    @Override
    public final void n(a0.f_2 holder) {
        super.n(holder);
        ProgressBar progressBar = (ProgressBar) holder.r(R.id.progress_bar);
        progressBar.setProgress(progress);
        // At 0 the bar is INVISIBLE, not GONE, so the row keeps its space.
        if (progress == 0)
            progressBar.setVisibility(View.INVISIBLE);
        else
            progressBar.setVisibility(View.VISIBLE);
    }

}
