/*
 * Builds the about dialog: looks up the app's version name, takes the signed-in login from default
 * shared preferences, writes both into text views of an inflated layout and wraps that view in an
 * alert dialog with an icon and title.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import app.device.AppLogger;

public class AboutDialogFragment extends DialogFragment {
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity   activity = getActivity();
    // With no host activity there is no package manager, inflater or preferences to read, so the
    // plain base dialog is returned instead.
    if (activity == null)
      return super.onCreateDialog(savedInstanceState);
    String vers = "undefined";
    try {
      PackageManager man = activity.getPackageManager();
      // Android 13 (TIRAMISU) and later take the flags as a PackageInfoFlags object, while older
      // releases take the int 0; any failure of the lookup is logged and leaves vers as
      // "undefined", so the dialog still opens.
      if (man != null)
		vers = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				? man.getPackageInfo(activity.getPackageName(), PackageManager.PackageInfoFlags.of(0)).versionName
        		: man.getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (Exception pnf) {
      AppLogger.error("ABT","About exc: "+pnf.getMessage());
    }
    //   access about dialog layout xml
    LayoutInflater li = activity.getLayoutInflater();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    String val = prefs.getString("pref_login", "");
    // An empty or absent pref_login shows a string resource in place of a blank account.
    String acct = val.isEmpty() ? getString(2131886108) : val;
    //   map user text fields
    View v = li.inflate(2131492892, null, false);
    TextView tvac = v.findViewById(R.id.version_text);
    tvac.setText(getString(2131886116,vers,"2024-09-06"));
    TextView tvac2 = v.findViewById(R.id.acct_text);
    tvac2.setText(getString(2131886111, acct));
    //   build the dialog
    AlertDialog.Builder dlog = new AlertDialog.Builder(getActivity())
      .setIcon(2131689473)
      .setTitle(2131886115)
      .setView(v);
    return dlog.create();
  }
}
