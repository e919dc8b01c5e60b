/*
 * Serves a SettingsFragment's preference click by opening a dialog to name a new settings file or
 * pick an existing one, and observes a Boolean for a GraphFragment to prepare its recorder model,
 * show zoom arrows and label the mode button.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import io.valmerix.InfraSoundRecorder.ChoiceDialogListener;
import io.valmerix.InfraSoundRecorder.FileNameFilter;
import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.RecorderViewModel;
import io.valmerix.InfraSoundRecorder.SettingsFragment;
import io.valmerix.InfraSoundRecorder.UserInputListener;

import java.util.ArrayList;

/**
 * Callback shared by several interfaces; the interface it is invoked through decides
 * how {@code target} is used.
 */
public final class PreferenceCallback implements Preference.OnPreferenceClickListener, Observer {
    public final Object target;

    public PreferenceCallback(final Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        SettingsFragment root = ((SettingsFragment) target);
        FileNameFilter filter = new FileNameFilter();
        ArrayList<String> sLines = new ArrayList<>();
        // Without a settings subfolder the list holds only the extra resource entry added below.
        DocumentFile top = root.dbHelper.getSubfolder("settings");
        if (top != null) {
            DocumentFile[] files = top.listFiles();
            for (DocumentFile file : files) {
                String name = file.getName();
                // Only names ending in .json are offered, with the five-character extension
                // stripped, so field.json becomes field; null names are skipped.
                if (name != null && name.endsWith(".json")) {
                    sLines.add(name.substring(0, name.length() - 5));
                }
            }
        }
        sLines.add(root.getString(2131886512));
        EditText editor = new EditText(root.activity);
        editor.setHint(2131886513);
        // Typed input passes through FileNameFilter.
        editor.setFilters(new InputFilter[]{filter});
        LinearLayout linear = new LinearLayout(root.activity);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.addView(editor);
        // The positive button hands the editor to UserInputListener; the negative button has no
        // listener, so it only closes the dialog.
        AlertDialog.Builder sDialog = new AlertDialog.Builder(root.activity)
                .setMessage(2131886515)
                .setView(linear)
                .setPositiveButton(2131886337, new UserInputListener(root, editor))
                .setNegativeButton(2131886151, null);
        if (!sLines.isEmpty()) {
            // The neutral button offers the collected names through ChoiceDialogListener.
            sDialog.setNeutralButton(2131886514, new ChoiceDialogListener(root, sLines));
        }
        sDialog.show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    @Override
    public void onChanged(final Object o) {
        // Unboxing throws NullPointerException for a null value.
        final Boolean data = (Boolean) o;
        final GraphFragment graphFragment = (GraphFragment) target;
        // Nothing changes unless the value is true. prepare() and the arrows wait for a loaded
        // recorder model; prepare() is skipped once prepared is set.
        if (data) {
            final RecorderViewModel recorderViewModel = graphFragment.recorderModel;
            if (recorderViewModel.loaded) {
                if (!recorderViewModel.prepared) {
                    recorderViewModel.prepare();
                }
                // Each arrow is visible only while its step count is above zero; a null button is
                // skipped but its flag is still updated.
                graphFragment.zoomInVisible = graphFragment.recorderModel.zoomInSteps > 0;
                graphFragment.zoomOutVisible = graphFragment.recorderModel.zoomOutSteps > 0;
                if (graphFragment.zoomInButton != null) {
                    graphFragment.zoomInButton.setVisibility(graphFragment.zoomInVisible ?
                            View.VISIBLE : View.INVISIBLE);
                }
                if (graphFragment.zoomOutButton != null) {
                    graphFragment.zoomOutButton.setVisibility(graphFragment.zoomOutVisible ?
                            View.VISIBLE : View.INVISIBLE);
                }
            }

                // In playback the button leaves it, whether or not a recording runs; live, it stops
                // a running recording or starts one.
                if ( graphFragment.viewModel.recording || graphFragment.recorderModel.loaded) {
                    if (graphFragment.recorderModel.loaded) {
                        graphFragment.modeButton.setText(2131886211);
                    } else {
                        graphFragment.modeButton.setText(2131886521);
                    }
                } else {
                    graphFragment.modeButton.setText(2131886519);
                }
                // lastUpdateTime is zeroed only for a loaded model, using the model read at the
                // top of this block.
                if (recorderViewModel.loaded) graphFragment.lastUpdateTime = 0;
        }
    }
}
