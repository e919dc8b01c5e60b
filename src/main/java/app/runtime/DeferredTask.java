/*
 * Runs one of two deferred jobs chosen by an integer kind: showing the soft keyboard for a view,
 * or taking one snapshot of device state for an upload task. The snapshot path reads battery,
 * connectivity, cell signal, service, screen and memory state through platform services. When a
 * call fails, its reading drops to a default. It then appends one sample to each series of the
 * task's shared metrics builder while holding the task's data lock. When the audio display
 * preference asks for it, the same readings are also formatted into a status text posted to the
 * recorder view model, and the time the pass took is stored back on the task.
 */
package app.runtime;

import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LiveData;

import app.proto.ConfigProto;
import io.valmerix.InfraSoundRecorder.RecorderViewModel;
import io.valmerix.InfraSoundRecorder.R;
import io.valmerix.InfraSoundRecorder.UploadTask;
import compat.PermissionHelper;
import app.device.AppLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runnable that dispatches on kind; target must have the type each case casts to: 0 View, 2
 * UploadTask. The library kinds R8 merged in here had no caller in the app.
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch of run; only 0 and 2 do anything, every other value returns at once.
     */
    public final int kind;
    /**
     * Held as Object and cast only inside run, so a wrong type surfaces as a ClassCastException
     * when the task runs rather than when it is built.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing is checked until run.
     */
    public DeferredTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        long batteryCurrent;
        int batteryStatus;
        switch (this.kind) {
            case 0:
                // Kind 0: the view is normally one that LegacyImpl.showIme found to have window
                // focus; the input method service is asked to show the keyboard for it with flags
                // 0.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                UploadTask uploadTask = (UploadTask) this.target;
                // Kind 2: one metrics pass for the upload task; startTime marks its start so the
                // elapsed time can be stored at the end.
                BatteryManager batteryManager = uploadTask.batteryManager;
                long startTime = System.currentTimeMillis();
                batteryCurrent = 0;
                // Zeroed first so a failed read leaves 0 in the shared field instead of the
                // previous pass's level; batteryCurrent likewise stays 0 unless its read succeeds.
                uploadTask.batteryPercent = 0L;
                try {
                    // Reads current, charge level and status in that order; if a call throws,
                    // values read before it are kept and the status falls back to 1, which none of
                    // the status checks below match.
                    batteryCurrent = batteryManager.getLongProperty(2);
                    uploadTask.batteryPercent = batteryManager.getLongProperty(4);
                    batteryStatus = batteryManager.getIntProperty(6);
                } catch (Exception e) {
                    // statusPending is shared by every failure site in this method: the first
                    // failure logs and sets it, later failures of any kind stay silent, and
                    // nothing here clears it.
                    if (!uploadTask.statusPending) {
                        AppLogger.error("BGT", "battery exc: " + e.getMessage());
                        uploadTask.statusPending = true;
                    }
                    batteryStatus = 1;
                }
                // Samsung readings are multiplied by 1000 before both the metrics and the status
                // text use them; the text divides by 1000 for its mA figure, so a Samsung reading
                // of 450 is shown as 450 mA.
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    batteryCurrent *= 1000;
                }
                // Heap the VM may still grow into: the heap limit minus the heap already reserved,
                // not counting free space inside it; with a 256 MB limit and 64 MB reserved this
                // is 192 MB.
                long availableMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
                Context context = uploadTask.appContext;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Stays NO_NETWORK when there is no connectivity service or no active network,
                // becomes UNKNOWN_NETWORK if the lookup throws, and is refined by transport below.
                ConfigProto.Config.StationMetrics.NetworkType networkType = ConfigProto.Config.StationMetrics.NetworkType.NO_NETWORK;
                Network activeNetwork = null;
                if (connectivityManager != null) {
                    try {
                        activeNetwork = connectivityManager.getActiveNetwork();
                    } catch (Exception e) {
                        if (!uploadTask.statusPending) {
                            AppLogger.error("BGT", "active network exc: " + e.getMessage());
                            uploadTask.statusPending = true;
                        }
                        networkType = ConfigProto.Config.StationMetrics.NetworkType.UNKNOWN_NETWORK;
                    }
                }
                // Fetched whether or not a network is active, because the service state read below
                // also uses it.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // NaN means no signal was measured; it is still appended to the metrics, but the
                // status text then leaves out its network line.
                float signalStrength = Float.NaN;
                int uplinkBandwidth = 0;
                // Transport, signal and bandwidth are read only with the coarse location
                // permission; without it networkType keeps NO_NETWORK even when a network is
                // active, and the bandwidth stays 0.
                if (activeNetwork != null && PermissionHelper.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    try {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null) {
                            // Only the first matching transport branch runs; a network with none
                            // of these transports keeps NO_NETWORK yet still gets its upstream
                            // bandwidth recorded below.
                            if (networkCapabilities.hasTransport(0)) {
                                networkType = ConfigProto.Config.StationMetrics.NetworkType.CELLULAR;
                                // Cell signal additionally needs the fine location permission and
                                // a telephony service; a null cell list leaves the signal NaN.
                                if (PermissionHelper.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                    try {
                                        List<CellInfo> allCellInfo = telephonyManager != null ? telephonyManager.getAllCellInfo() : null;
                                        if (allCellInfo != null) {
                                            Iterator<CellInfo> iterator = allCellInfo.iterator();
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    break;
                                                }
                                                CellInfo cellInfo = iterator.next();
                                                // Unregistered cells are skipped. From API 30 the
                                                // base CellInfo gives the signal directly; before
                                                // that only WCDMA, GSM and LTE cells are read, and
                                                // any other registered cell leaves NaN but still
                                                // ends the search.
                                                if (cellInfo.isRegistered()) {
                                                    // Only the first registered cell is measured
                                                    if (Build.VERSION.SDK_INT >= 30) {
                                                        signalStrength = cellInfo.getCellSignalStrength().getDbm();
                                                    } else if (cellInfo instanceof CellInfoWcdma) {
                                                        signalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                                                    } else if (cellInfo instanceof CellInfoGsm) {
                                                        signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                                                    } else if (cellInfo instanceof CellInfoLte) {
                                                        signalStrength = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (!uploadTask.statusPending) {
                                            AppLogger.info("BGT", "cell info exc: " + e.getMessage());
                                            uploadTask.statusPending = true;
                                        }
                                    }
                                }
                            } else if (networkCapabilities.hasTransport(1)) {
                                networkType = ConfigProto.Config.StationMetrics.NetworkType.WIFI;
                                // Wi-Fi and wired signal strength come from the capabilities only
                                // from API 29; on older releases the signal stays NaN.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    signalStrength = networkCapabilities.getSignalStrength();
                                }
                            } else if (networkCapabilities.hasTransport(3)) {
                                networkType = ConfigProto.Config.StationMetrics.NetworkType.WIRED;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    signalStrength = networkCapabilities.getSignalStrength();
                                }
                            }
                            // Turns kilobits into kilobytes per second by integer division, e.g.
                            // 10000 Kbps gives 1250 and 7 Kbps gives 0; a result of 0 leaves the
                            // figure out of the status text.
                            uplinkBandwidth = networkCapabilities.getLinkUpstreamBandwidthKbps() / 8;
                        }
                    } catch (Exception e) {
                        if (!uploadTask.statusPending) {
                            AppLogger.error("BGT", "network cap exc: " + e.getMessage());
                            uploadTask.statusPending = true;
                        }
                    }
                }
                // Any status without a matching case, including the fallback 1 after a failed
                // battery read, leaves the power state unknown.
                ConfigProto.Config.StationMetrics.PowerState powerState = ConfigProto.Config.StationMetrics.PowerState.UNKNOWN_POWER_STATE;
                if (batteryStatus == 2) {
                    powerState = ConfigProto.Config.StationMetrics.PowerState.CHARGING;
                } else if (batteryStatus == 3) {
                    powerState = ConfigProto.Config.StationMetrics.PowerState.UNPLUGGED;
                } else if (batteryStatus == 5) {
                    powerState = ConfigProto.Config.StationMetrics.PowerState.CHARGED;
                }
                ConfigProto.Config.StationMetrics.ServiceState serviceStateEnum = ConfigProto.Config.StationMetrics.ServiceState.UNKNOWN;
                // A SecurityException is absorbed and leaves UNKNOWN, as do a null service state
                // and any state value without a case below.
                if (telephonyManager != null) {
                    try {
                        ServiceState serviceState = telephonyManager.getServiceState();
                        if (serviceState != null) {
                            int state = serviceState.getState();
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state == 3) {
                                            serviceStateEnum = ConfigProto.Config.StationMetrics.ServiceState.POWER_OFF;
                                        }
                                    } else {
                                        serviceStateEnum = ConfigProto.Config.StationMetrics.ServiceState.EMERGENCY;
                                    }
                                } else {
                                    serviceStateEnum = ConfigProto.Config.StationMetrics.ServiceState.OUT_OF_SERVICE;
                                }
                            } else {
                                serviceStateEnum = ConfigProto.Config.StationMetrics.ServiceState.NOMINAL;
                            }
                        }
                    } catch (SecurityException unused) {
                    }
                }
                ConfigProto.Config.StationMetrics.ScreenState screenState = ConfigProto.Config.StationMetrics.ScreenState.UNKNOWN_SCREEN_STATE;
                try {
                    DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                    if (displayManager != null) {
                        // Reads the default display: the state compared with 1 maps to OFF and
                        // every other state to ON.
                        screenState = displayManager.getDisplay(0).getState() != 1 ? ConfigProto.Config.StationMetrics.ScreenState.ON : ConfigProto.Config.StationMetrics.ScreenState.OFF;
                    }
                } catch (Exception e) {
                    if (!uploadTask.statusPending) {
                        AppLogger.error("BGT", "display state exc: " + e.getMessage());
                        uploadTask.statusPending = true;
                    }
                }
                // The system brightness setting divided by 2.55 gives a percentage, so 255 gives
                // 100 and 128 about 50.2; when the setting is missing, the default -1 yields about
                // -0.39, shown as 0%.
                float brightness = Settings.System.getInt(uploadTask.resolver, "screen_brightness", -1) / 2.55f;
                // Scaled reading of the shared bandwidth counter; the same value feeds tx_rate and
                // the kBps figure in the status text.
                float txRate = uploadTask.bandwidth.get() / 61440.0f;
                ReentrantLock reentrantLock = uploadTask.dataLock;
                // Everything appended to stateBuilder until unlock happens under dataLock, so one
                // pass adds one sample to each series.
                reentrantLock.lock();
                ConfigProto.Config.StationMetrics.Builder builder = uploadTask.stateBuilder;
                ConfigProto.Config.TimingPayload.Builder timingBuilder = builder.getTimestampsBuilder();
                // Timestamp in microseconds: milliseconds times 1000, so 1500 ms becomes 1500000.
                timingBuilder.addTimestamps(System.currentTimeMillis() * 1000);
                builder.addNetworkType(networkType);
                builder.addCellServiceState(serviceStateEnum);
                // Each numeric series is extended through its nested builder and written back with
                // the matching setter; enum series are appended with add calls directly.
                ConfigProto.Config.SamplePayload.Builder voltageBuilder = builder.getNetworkStrengthBuilder();
                voltageBuilder.addValues(signalStrength);
                builder.setNetworkStrength(voltageBuilder);
                ConfigProto.Config.SamplePayload.Builder levelBuilder = builder.getBatteryTemperatureBuilder();
                // batteryTemp comes from the task as it stands; this method never measures or
                // updates it.
                levelBuilder.addValues(uploadTask.batteryTemp);
                builder.setBatteryTemperature(levelBuilder);
                ConfigProto.Config.SamplePayload.Builder valueBuilder = builder.getBatteryLevelBuilder();
                valueBuilder.addValues(uploadTask.batteryPercent);
                builder.setBatteryLevel(valueBuilder);
                ConfigProto.Config.SamplePayload.Builder otherBuilder = builder.getBatteryCurrentBuilder();
                otherBuilder.addValues(batteryCurrent);
                builder.setBatteryCurrent(otherBuilder);
                ConfigProto.Config.SamplePayload.Builder extraBuilder = builder.getAvailableMemoryBuilder();
                extraBuilder.addValues(availableMemory);
                builder.setAvailableMemory(extraBuilder);
                ConfigProto.Config.SamplePayload.Builder detailBuilder = builder.getAvailableStorageBuilder();
                detailBuilder.addValues(uploadTask.freeStorage.get());
                builder.setAvailableStorage(detailBuilder);
                builder.addPowerState(powerState);
                builder.addScreenState(screenState);
                ConfigProto.Config.SamplePayload.Builder temperatureBuilder = builder.getScreenBrightnessBuilder();
                temperatureBuilder.addValues(brightness);
                builder.setScreenBrightness(temperatureBuilder);
                ConfigProto.Config.SamplePayload.Builder capacityBuilder = builder.getCpuUsageBuilder();
                // CPU usage is always NaN and the performance mode always NONE; they are still
                // appended so those series grow at the same rate as the rest.
                capacityBuilder.addValues(Float.NaN);
                builder.setCpuUsage(capacityBuilder);
                ConfigProto.Config.StationMetrics.PerformanceMode performanceMode = ConfigProto.Config.StationMetrics.PerformanceMode.NONE;
                builder.addPerformanceMode(performanceMode);
                // These are keyed string entries rather than series, so each pass writes its
                // latest values under the same four keys; the default locale can change the
                // decimal separator, e.g. 12,5 instead of 12.5.
                builder.putAdditional("tx_rate", String.format(Locale.getDefault(), "%.1f", Float.valueOf(txRate)));
                builder.putAdditional("tx_bw", String.valueOf(uplinkBandwidth));
                builder.putAdditional("packets_sent", String.valueOf(uploadTask.sentTotal.get()));
                // Waiting packets are the ready counter plus the send queue's pending entries; the
                // status text shows the same sum.
                builder.putAdditional("packets_waiting", String.valueOf(uploadTask.readyCount.get() + uploadTask.sendQueue.pendingCount()));
                reentrantLock.unlock();
                SharedPreferences sharedPreferences = uploadTask.prefs;
                // The status text is built only when the display preference is "L"; with the
                // preference unset, the default "W" skips it.
                if (sharedPreferences.getString("pref_key_audio_disp", "W").equals("L")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getString(R.string.station_id));
                    sb.append(": ");
                    sb.append(Build.MANUFACTURER);
                    sb.append(" ");
                    sb.append(Build.MODEL);
                    sb.append(" OS");
                    sb.append(Build.VERSION.RELEASE);
                    sb.append("\n");
                    // The station name line is added only when a non-empty description is stored.
                    String string = sharedPreferences.getString("pref_key_station_desc", "");
                    if (!string.isEmpty()) {
                        sb.append(context.getString(R.string.station_name));
                        sb.append(": ");
                        sb.append(string);
                        sb.append("\n");
                    }
                    sb.append(context.getString(R.string.battery_capitalized));
                    sb.append(": ");
                    if (batteryStatus == 2) {
                        sb.append(context.getString(R.string.is_charging));
                    } else if (batteryStatus == 3) {
                        sb.append(context.getString(R.string.not_charging));
                    } else if (batteryStatus != 5) {
                        sb.append(context.getString(R.string.battery_unknown));
                    } else {
                        sb.append(context.getString(R.string.charged));
                    }
                    sb.append("\t\t");
                    sb.append(context.getString(R.string.temperature));
                    sb.append(": ");
                    // The int casts truncate temperature and level to whole numbers.
                    sb.append((int) uploadTask.batteryTemp);
                    sb.append(" C\n \t\t");
                    sb.append(context.getString(R.string.level));
                    sb.append(": ");
                    sb.append((int) uploadTask.batteryPercent);
                    sb.append("% \t\t");
                    sb.append(context.getString(R.string.battery_charge_label));
                    sb.append(": ");
                    // Integer division by 1000 for the mA figure, so 1234567 shows as 1234 mA.
                    sb.append(batteryCurrent / 1000);
                    sb.append(" mA\n");
                    sb.append(context.getString(R.string.storage));
                    sb.append(": ");
                    // Dividing by 1048576 (1024 × 1024) gives whole MB, e.g. 5242880 shows as 5
                    // MB.
                    sb.append(uploadTask.freeStorage.get() / 1048576);
                    sb.append(" MB\n");
                    sb.append(context.getString(R.string.sent));
                    sb.append(": ");
                    sb.append(uploadTask.sentTotal.get());
                    sb.append(" \t\t");
                    sb.append(context.getString(R.string.queued));
                    sb.append(": ");
                    sb.append(uploadTask.readyCount.get() + uploadTask.sendQueue.pendingCount());
                    // Rates under 100 keep one decimal and larger ones are rounded to whole
                    // numbers, e.g. 42.37 shows as 42.4 and 150.6 as 151.
                    sb.append(String.format(Locale.getDefault(), txRate < 100.0f ? " \t%.1f kBps" : " \t%.0f kBps", Float.valueOf(txRate)));
                    sb.append("\n");
                    sb.append(context.getString(R.string.memory));
                    sb.append(": ");
                    sb.append(availableMemory / 1024);
                    sb.append(" kB\n");
                    sb.append(context.getString(R.string.total_data_volume));
                    sb.append(String.format(Locale.getDefault(), ": %.5f", Double.valueOf(uploadTask.accumulatedBytes)));
                    sb.append("\n");
                    sb.append(context.getString(R.string.screen_brightness_caption));
                    sb.append(": ");
                    sb.append((int) brightness);
                    sb.append("%");
                    // The network line appears only when a signal was measured, which on API 29
                    // and above includes wired networks.
                    if (!Float.isNaN(signalStrength)) {
                        sb.append("\n");
                        sb.append(context.getString(R.string.network));
                        sb.append(": ");
                        // The label depends on the enum ordinal: only two ordinals print a label,
                        // and any other prints just the dBm value.
                        int ordinal = networkType.ordinal();
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                sb.append("Cellular   ");
                            }
                        } else {
                            sb.append("WiFi   ");
                        }
                        sb.append((int) signalStrength);
                        sb.append(" dBm   ");
                        if (uplinkBandwidth > 0) {
                            sb.append(uplinkBandwidth);
                            sb.append(" kBps");
                        }
                    }
                    // "Logged in" is shown only while retryCount is 0; the pending-login line is
                    // independent and can appear alongside it.
                    if (uploadTask.loggedIn && uploadTask.retryCount == 0) {
                        sb.append("\n");
                        sb.append(context.getString(R.string.logged_in));
                    }
                    if (uploadTask.pendingLogin) {
                        sb.append("\n");
                        sb.append(context.getString(R.string.proceeding_login));
                    }
                    RecorderViewModel notifyHub = uploadTask.notifyHub;
                    String status = sb.toString();
                    if (status != null) {
                        // postValue hands the update to the main thread, so this pass can run on
                        // any thread.
                        MutableLiveData statusData = notifyHub.statusText;
                        Object current = statusData.getValue();
                        // Only publish when the text differs from the current value
                        if (!Objects.equals(current != null ? current : null, status)) {
                            statusData.postValue(status);
                        }
                    }
                }
                // Elapsed milliseconds of the whole pass, text building included, cast to int for
                // the task.
                uploadTask.scanCounter = (int) (System.currentTimeMillis() - startTime);
                return;
            default:
                return;
        }
    }
}
