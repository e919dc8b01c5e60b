/*
 * Builds the recorder status screen from preferences, a shared view model and app settings.
 * onCreate has to run before onCreateView, because it fills preferences and viewModel, which
 * onCreateView reads. onCreateView binds view model LiveData to text views through the view's
 * lifecycle owner, so the observers stop when the view is destroyed. It then composes one text
 * block with the album, the model file and any permission warnings, wires the record button and
 * shows the sampling summary and version.
 */
package io.valmerix.InfraSoundRecorder;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import app.callbacks.ComponentCallback;
import app.callbacks.PermissionCallback;
import compat.PermissionHelper;
import app.device.AppLogger;

/** Shows the recorder status, missing permissions and the sampling settings. */
public class RecorderStatusFragment extends Fragment {
    public Button actionButton;
    public SharedPreferences preferences;
    public FragmentActivity activity;
    public RecorderViewModel viewModel;
    public AppSettings recorderHolder;
    public long startTime = 0;

    /**
     * Works out the packet size and how many seconds one packet spans from the stored rate and
     * sample size. Example: rate "80" and size "32" give 32*128 = 4096 samples and 4096/80 = 51.2
     * s. A rate outside the five cases leaves both at 0. A size that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    public final String getSamplingSummary() {
        String rate = preferences.getString("pref_key_rec_samplerateHz", "80"),
                size = preferences.getString("pref_key_rec_sampleSize", "32");
        int sampleSize = Integer.parseInt(size), pktSize = 0;
        double samplingTimeSec = 0;
        // a sample size of 999 selects a fixed packet size for the rate
        switch (rate) {
            case "80" -> {
                pktSize = sampleSize * 128;
                // The 999 check overrides the multiplied value. At 80 Hz, 999 gives 2400 samples,
                // which is exactly 30 s. Each of the other rates also gives 30 s (24000/800,
                // 240000/8000, 480000/16000, 1440000/48000).
                if (sampleSize == 999) {
                    pktSize = 2400;
                }
                samplingTimeSec = pktSize / 80.0;
            }
            case "800" -> {
                pktSize = sampleSize * 1024;
                if (sampleSize == 999) {
                    pktSize = 24000;
                }
                samplingTimeSec = pktSize / 800.0;
            }
            case "8000" -> {
                pktSize = sampleSize * 8192;
                if (sampleSize == 999) {
                    pktSize = 240000;
                }
                samplingTimeSec = pktSize / 8000.0;
            }
            case "16000" -> {
                pktSize = sampleSize * 16384;
                if (sampleSize == 999) {
                    pktSize = 480000;
                }
                samplingTimeSec = pktSize / 16000.0;
            }
            case "48000" -> {
                pktSize = sampleSize * 65536;
                if (sampleSize == 999) {
                    pktSize = 1440000;
                }
                samplingTimeSec = pktSize / 48000.0;
            }
        }
        StringBuilder report = new StringBuilder();
        String part = getString(R.string.pcm_packet_summary, rate, pktSize, samplingTimeSec);
        report.append(part);
        return report.toString();
    }

    /** Shown when recording is asked for: the first file is written one packet later. */
    public final String durationText() {
        return getString(R.string.str_rec_wait) + "\n" + getSamplingSummary();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is taken before super.onCreate. If it is null, preferences is not set and
        // the orientation stays unlocked.
        activity = getActivity();
        super.onCreate(savedInstanceState);
        if (activity != null) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }

        AppLogger.log("LPwr", "onCreate");

        recorderHolder = AppSettings.getInstance(activity);
        viewModel = recorderHolder.getViewModel();
        // Resets the timer base each time the fragment is created.
        startTime = 0;
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        AppLogger.log("LPwr", "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_recorder_status, container, false);
        final TextView textStatus = rootView.findViewById(R.id.textStatus);
        final TextView textAccount = rootView.findViewById(R.id.textAccountName);
        final TextView textDevices = rootView.findViewById(R.id.textDevices);

        // initialize view state
        viewModel.mainViewShown = false;
        viewModel.lowPowerViewShown = true;
        // attach observers to the views
        LifecycleOwner owner = getViewLifecycleOwner();
        LiveData<String> timerLD = viewModel.duration, sizeLD = viewModel.fileSize, countLD = viewModel.sampleCount;
        TextView timer = rootView.findViewById(R.id.durationHMS),
                size = rootView.findViewById(R.id.fileSize),
                count = rootView.findViewById(R.id.sampleCount);
        timerLD.observe(owner, timer::setText);
        sizeLD.observe(owner, size::setText);
        countLD.observe(owner, count::setText);

        Boolean isServerDisabled = preferences.getBoolean("pref_key_private", false);
        // The saved private-mode flag is pushed into the view model through postValue, which
        // delivers on the main thread later. The observer added on the next line then receives it
        // and fills the status, account and device texts.
        viewModel.serverDisabled.postValue(isServerDisabled);
        viewModel.serverDisabled.observe(owner, new StatusTextObserver(this, textStatus, textAccount, textDevices));
        viewModel.componentState.observe(owner, new ComponentCallback(this));
        LiveData<String> pathLD = viewModel.remotePath;
        TextView pathTV = rootView.findViewById(R.id.remoteDirPath);
        pathLD.observe(owner, pathTV::setText);

        String chosenConfig = preferences.getString("configName", ""),
                albumLabel;
        // An empty configName means nothing was saved. Otherwise the configKind ordinal picks a
        // suffix: 1 to 4 add a label, and ordinal 0 or any other shows the bare name.
        if (chosenConfig.isEmpty()) {
            albumLabel = getString(R.string.conf_unsaved);
        } else {
            albumLabel = switch (recorderHolder.configKind.ordinal()) {
                case 1 -> chosenConfig + " -- " + getString(R.string.conf_debug);
                case 2 -> chosenConfig + " -- " + getString(R.string.conf_android);
                case 3 -> chosenConfig + " -- " + getString(R.string.conf_wairz);
                case 4 -> chosenConfig + " -- " + getString(R.string.conf_canyon);
                default -> chosenConfig;
            };
        }
        // Keeps only the file name after the last '/'. For example "models/a.bin" gives "a.bin". A
        // path with no '/' is kept whole, because lastIndexOf returns -1 and the substring starts
        // at 0.
        String string = getString(R.string.album_name_, albumLabel) + "\n" + getString(R.string.chosen_autoalbum, recorderHolder.config.modelConfig.modelFilePath.substring(recorderHolder.config.modelConfig.modelFilePath.lastIndexOf('/') + 1));
        // Without an activity, the view is returned at this point with no permission text, button
        // listener, sampling summary or version set.
        if (activity == null) {
            return rootView;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // A result other than 0 (PERMISSION_GRANTED) means the permission is not granted, so a
            // warning line is appended. Background location is checked only on API 29 and later.
            if (PermissionHelper.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                string = string + "\n" + getString(R.string.mes_background_locate);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and later, a warning is added unless the app is exempt from automatic
            // permission revocation.
            if (!activity.getPackageManager().isAutoRevokeWhitelisted()) {
                string = string + "\n" + getString(R.string.mes_autorevoke);
            }
        }
        if (PermissionHelper.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            string = string + "\n" + getString(R.string.mes_locate);
        }
        if (PermissionHelper.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
            string = string + "\n" + getString(R.string.mines_have_ears);
        }

        TextView textPermStat = rootView.findViewById(R.id.permission_stat);
        textPermStat.setText(string);

        actionButton = rootView.findViewById(R.id.recorderButton);
        // The button observer and click listener both get this fragment, and they reach
        // actionButton through it, so actionButton has to be assigned first.
        viewModel.recordingState.observe(owner, new PermissionCallback(this));
        actionButton.setOnClickListener(new RecordButtonListener(this, activity, rootView));

        TextView samplingCalculation = rootView.findViewById(R.id.samplingCalculation);
        samplingCalculation.setText(this.getSamplingSummary());

        DeviceId deviceId = DeviceId.getInstance(activity);
        String versionName;
        try {
            PackageInfo pInfo;
            // API 33 and later need the PackageInfoFlags overload. Older versions take the int
            // flags form.
            if (Build.VERSION.SDK_INT >= 33) {
                pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            }
            versionName = pInfo.versionName;
        } catch (Exception e) {
            AppLogger.logError("LPwr", "getPackageInfo exc: " + e);
            // Any failure leaves "undefined" as the version, so the label is still shown.
            versionName = "undefined";
        }
        TextView textVersion = rootView.findViewById(R.id.textAppVersion);
        textVersion.setText(getString(R.string.sanity_string, versionName, deviceId.activeId, deviceId.uniqueId));

        return rootView;
    }
}
