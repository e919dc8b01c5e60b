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
import logging.EventLog;
import net.WakeupState;
import permissions.PermissionCheck;
import proto.MessageFieldBuilder;
import tasks.Task;
import tasks.TaskRegistry;
import sync.Logger2;
import widget.PopupHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runnable that dispatches on kind; target must have the type each case casts to: 0 View, 1
 * WakeupState, 2 UploadTask, 3 PopupHolder, otherwise Map.Entry.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Always kind 4, which run() handles through its default branch; registry is not kept.
     */
    public DeferredTask(Map.Entry entry, TaskRegistry registry) {
        this.kind = 4;
        this.target = entry;
    }

    @Override
    public final void run() {
        long batteryCurrent;
        int batteryStatus;
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 1:
                WakeupState cloexec = (WakeupState) this.target;
                try {
                    // The selector is woken whether or not a permit was free; without a permit the
                    // task ends there.
                    boolean notAcquired = !cloexec.semaphore.tryAcquire();
                    cloexec.selector.wakeup();
                    if (notAcquired) {
                        return;
                    }
                    // getAndSet lets only one runner at a time into the wait below; a second
                    // runner just wakes the selector again and leaves.
                    if (cloexec.flag.getAndSet(true)) {
                        cloexec.selector.wakeup();
                        return;
                    }
                } catch (Exception unused) {
                    return;
                }
                try {
                    try {
                        // Always waits 100 rounds of 10 ms unless interrupted
                        try {
                            for (int round = 0; round < 100; round++) {
                                // Each call can also take a permit released meanwhile, so the loop
                                // drains permits for about one second (100 x 10 ms).
                                cloexec.semaphore.tryAcquire(10L, TimeUnit.MILLISECONDS);
                            }
                        } catch (InterruptedException unused) {
                        }
                        cloexec.selector.wakeup();
                    } finally {
                        // Cleared in finally so a failure during the wait cannot leave later runs
                        // locked out.
                        cloexec.flag.set(false);
                    }
                } catch (Exception unused) {
                }
                return;
            case 2:
                UploadTask uploadTask = (UploadTask) this.target;
                BatteryManager batteryManager = uploadTask.batteryManager;
                long startTime = System.currentTimeMillis();
                batteryCurrent = 0;
                // Reset before reading so a failed read leaves 0 rather than the previous pass's
                // level; reads that succeed before a failure are kept.
                uploadTask.batteryPercent = 0L;
                try {
                    // Property 2 is current now, 4 is capacity percent and 6 is charging status.
                    batteryCurrent = batteryManager.getLongProperty(2);
                    uploadTask.batteryPercent = batteryManager.getLongProperty(4);
                    batteryStatus = batteryManager.getIntProperty(6);
                } catch (Exception e) {
                    // statusPending is set, never cleared, here, so each kind of failure below is
                    // logged only while it is false.
                    if (!uploadTask.statusPending) {
                        Logger2.logError(e, new StringBuilder("battery exc: "), "BGT");
                        uploadTask.statusPending = true;
                    }
                    // 1 is the unknown status, so powerState stays UNKNOWN_POWER_STATE and the
                    // text shows the unknown battery string.
                    batteryStatus = 1;
                }
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    // Samsung readings are scaled by 1000 before being stored; the text divides by
                    // 1000 and prints mA.
                    batteryCurrent *= 1000;
                }
                // Heap headroom the runtime may still grow into, not free space inside the current
                // heap.
                long availableMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
                Context context = uploadTask.appContext;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                ConfigProto.Config.DeviceInfo.DeviceState.NetworkType networkType = ConfigProto.Config.DeviceInfo.DeviceState.NetworkType.NO_NETWORK;
                Network activeNetwork = null;
                if (connectivityManager != null) {
                    try {
                        activeNetwork = connectivityManager.getActiveNetwork();
                    } catch (Exception e) {
                        if (!uploadTask.statusPending) {
                            Logger2.logError(e, new StringBuilder("active network exc: "), "BGT");
                            uploadTask.statusPending = true;
                        }
                        // activeNetwork stays null, so the capability and signal reads below are
                        // skipped and the type stays UNKNOWN_NETWORK.
                        networkType = ConfigProto.Config.DeviceInfo.DeviceState.NetworkType.UNKNOWN_NETWORK;
                    }
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                float signalStrength = Float.NaN;
                int uplinkBandwidth = 0;
                // Without coarse location the type stays NO_NETWORK even when a network is active.
                if (activeNetwork != null && PermissionCheck.check(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    try {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null) {
                            if (networkCapabilities.hasTransport(0)) {
                                networkType = ConfigProto.Config.DeviceInfo.DeviceState.NetworkType.CELLULAR;
                                // Cell info also needs fine location; without it the type is
                                // CELLULAR but signal stays NaN.
                                if (PermissionCheck.check(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                    try {
                                        List<CellInfo> allCellInfo = telephonyManager != null ? telephonyManager.getAllCellInfo() : null;
                                        if (allCellInfo != null) {
                                            Iterator<CellInfo> iterator = allCellInfo.iterator();
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    break;
                                                }
                                                CellInfo cellInfo = iterator.next();
                                                if (cellInfo.isRegistered()) {
                                                    // Only the first registered cell is measured
                                                    if (Build.VERSION.SDK_INT >= 30) {
                                                        // From API 30 any cell type gives a dBm reading;
                                                        // below it only WCDMA, GSM and LTE do, and other
                                                        // registered types leave NaN.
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
                                            EventLog.log("BGT", "cell info exc: " + e.getMessage());
                                            uploadTask.statusPending = true;
                                        }
                                    }
                                }
                            } else if (networkCapabilities.hasTransport(1)) {
                                networkType = ConfigProto.Config.DeviceInfo.DeviceState.NetworkType.WIFI;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    // Wi-Fi and wired signal strength exist only from API 29;
                                    // older releases leave NaN and the network line is not shown.
                                    signalStrength = networkCapabilities.getSignalStrength();
                                }
                            } else if (networkCapabilities.hasTransport(3)) {
                                networkType = ConfigProto.Config.DeviceInfo.DeviceState.NetworkType.WIRED;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    signalStrength = networkCapabilities.getSignalStrength();
                                }
                            }
                            // Kbps to kilobytes per second, e.g. 8000 Kbps becomes 1000.
                            uplinkBandwidth = networkCapabilities.getLinkUpstreamBandwidthKbps() / 8;
                        }
                    } catch (Exception e) {
                        if (!uploadTask.statusPending) {
                            Logger2.logError(e, new StringBuilder("network cap exc: "), "BGT");
                            uploadTask.statusPending = true;
                        }
                    }
                }
                ConfigProto.Config.DeviceInfo.DeviceState.PowerState powerState = ConfigProto.Config.DeviceInfo.DeviceState.PowerState.UNKNOWN_POWER_STATE;
                // Status 2 is charging, 3 discharging, 5 full; anything else stays unknown.
                if (batteryStatus == 2) {
                    powerState = ConfigProto.Config.DeviceInfo.DeviceState.PowerState.CHARGING;
                } else if (batteryStatus == 3) {
                    powerState = ConfigProto.Config.DeviceInfo.DeviceState.PowerState.UNPLUGGED;
                } else if (batteryStatus == 5) {
                    powerState = ConfigProto.Config.DeviceInfo.DeviceState.PowerState.CHARGED;
                }
                ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2 serviceStateEnum = ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2.UNKNOWN;
                if (telephonyManager != null) {
                    try {
                        ServiceState serviceState = telephonyManager.getServiceState();
                        if (serviceState != null) {
                            int state = serviceState.getState();
                            // 0 in service, 1 out of service, 2 emergency only, 3 powered off;
                            // other values keep UNKNOWN.
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state == 3) {
                                            serviceStateEnum = ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2.POWER_OFF;
                                        }
                                    } else {
                                        serviceStateEnum = ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2.EMERGENCY;
                                    }
                                } else {
                                    serviceStateEnum = ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2.OUT_OF_SERVICE;
                                }
                            } else {
                                serviceStateEnum = ConfigProto.Config.DeviceInfo.DeviceState.ServiceState2.NOMINAL;
                            }
                        }
                    } catch (SecurityException unused) {
                    }
                }
                ConfigProto.Config.DeviceInfo.DeviceState.ScreenState screenState = ConfigProto.Config.DeviceInfo.DeviceState.ScreenState.UNKNOWN_SCREEN_STATE;
                try {
                    DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                    if (displayManager != null) {
                        // Display 0 is the default display; every state other than off (1),
                        // including doze, counts as ON.
                        screenState = displayManager.getDisplay(0).getState() != 1 ? ConfigProto.Config.DeviceInfo.DeviceState.ScreenState.ON : ConfigProto.Config.DeviceInfo.DeviceState.ScreenState.OFF;
                    }
                } catch (Exception e) {
                    if (!uploadTask.statusPending) {
                        Logger2.logError(e, new StringBuilder("display state exc: "), "BGT");
                        uploadTask.statusPending = true;
                    }
                }
                // Brightness 0 to 255 scaled to percent, e.g. 128 gives about 50.2; when the
                // setting is missing, -1 gives about -0.39.
                float brightness = Settings.System.getInt(uploadTask.resolver, "screen_brightness", -1) / 2.55f;
                // Example: a bandwidth counter of 122880 gives 2.0.
                float txRate = uploadTask.bandwidth.get() / 61440.0f;
                ReentrantLock reentrantLock = uploadTask.dataLock;
                // Everything appended to metricSet until unlock happens under dataLock, so one
                // pass adds one sample to each series.
                reentrantLock.lock();
                ConfigProto.Config.DeviceInfo.DeviceState.Builder builder = uploadTask.metricSet;
                ConfigProto.Config.Timing.Builder timingBuilder = builder.getPowerStateBuilder();
                // Milliseconds times 1000, stored as microseconds.
                timingBuilder.addValue(System.currentTimeMillis() * 1000);
                MessageFieldBuilder<ConfigProto.Config.Timing, ConfigProto.Config.Timing.Builder, Object> powerStateFieldBuilder = builder.powerStateFieldBuilder;
                // Goes through the field builder when one exists so the nested message stays
                // current.
                if (powerStateFieldBuilder == null) {
                    builder.powerState = timingBuilder.build();
                } else {
                    powerStateFieldBuilder.setMessage(timingBuilder.build());
                }
                builder.bitField0Builder |= 1;
                builder.markDirty();
                builder.ensureIdsListMutable();
                // Enum values are stored by wire number, not ordinal.
                builder.idsList.add(Integer.valueOf(networkType.getNumber()));
                builder.markDirty();
                builder.ensureServiceStatesMutable();
                builder.serviceStates.add(Integer.valueOf(serviceStateEnum.getNumber()));
                builder.markDirty();
                ConfigProto.Config.SampleSeries.Builder voltageBuilder = uploadTask.metricSet.getVoltageBuilder();
                voltageBuilder.addValues(signalStrength);
                builder.setVoltage(voltageBuilder);
                ConfigProto.Config.SampleSeries.Builder levelBuilder = uploadTask.metricSet.getLevelBuilder();
                levelBuilder.addValues(uploadTask.batteryTemp);
                builder.setLevel(levelBuilder);
                ConfigProto.Config.SampleSeries.Builder valueBuilder = uploadTask.metricSet.getValueBuilder();
                valueBuilder.addValues(uploadTask.batteryPercent);
                builder.setValue(valueBuilder);
                ConfigProto.Config.SampleSeries.Builder otherBuilder = uploadTask.metricSet.getOtherBuilder();
                otherBuilder.addValues(batteryCurrent);
                builder.setOther(otherBuilder);
                ConfigProto.Config.SampleSeries.Builder extraBuilder = uploadTask.metricSet.getExtraBuilder();
                extraBuilder.addValues(availableMemory);
                builder.setExtra(extraBuilder);
                ConfigProto.Config.SampleSeries.Builder detailBuilder = uploadTask.metricSet.getDetailBuilder();
                detailBuilder.addValues(uploadTask.freeStorage.get());
                builder.setDetail(detailBuilder);
                builder.ensureExtrasMutable();
                builder.powerStates.add(Integer.valueOf(powerState.getNumber()));
                builder.markDirty();
                builder.ensureIndexMutable();
                builder.screenStates.add(Integer.valueOf(screenState.getNumber()));
                builder.markDirty();
                ConfigProto.Config.SampleSeries.Builder temperatureBuilder = uploadTask.metricSet.getTemperatureBuilder();
                temperatureBuilder.addValues(brightness);
                builder.setTemperature(temperatureBuilder);
                ConfigProto.Config.SampleSeries.Builder capacityBuilder = uploadTask.metricSet.getCapacityBuilder();
                // Capacity and performance mode are fixed: always NaN and NONE.
                capacityBuilder.addValues(Float.NaN);
                builder.setCapacity(capacityBuilder);
                ConfigProto.Config.DeviceInfo.DeviceState.PerformanceMode performanceMode = ConfigProto.Config.DeviceInfo.DeviceState.PerformanceMode.NONE;
                builder.ensureFlagsMutable();
                builder.perfModes.add(Integer.valueOf(performanceMode.getNumber()));
                builder.markDirty();
                builder.putOption("tx_rate", String.format(Locale.getDefault(), "%.1f", Float.valueOf(txRate)));
                builder.putOption("tx_bw", String.valueOf(uplinkBandwidth));
                builder.putOption("packets_sent", String.valueOf(uploadTask.sentTotal.get()));
                // Waiting count is the queued counter plus what sendQueue still holds; the text
                // shows the same sum.
                builder.putOption("packets_waiting", String.valueOf(uploadTask.queuedPackets.get() + uploadTask.sendQueue.pendingCount()));
                reentrantLock.unlock();
                SharedPreferences sharedPreferences = uploadTask.prefs;
                // The status text is built only when this preference is "L"; the default "W" skips
                // it.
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
                    sb.append((int) uploadTask.batteryTemp);
                    sb.append(" C\n \t\t");
                    sb.append(context.getString(R.string.level));
                    sb.append(": ");
                    sb.append((int) uploadTask.batteryPercent);
                    sb.append("% \t\t");
                    sb.append(context.getString(R.string.battery_charge_label));
                    sb.append(": ");
                    sb.append(batteryCurrent / 1000);
                    sb.append(" mA\n");
                    sb.append(context.getString(R.string.storage));
                    sb.append(": ");
                    sb.append(uploadTask.freeStorage.get() / 1048576);
                    sb.append(" MB\n");
                    sb.append(context.getString(R.string.sent));
                    sb.append(": ");
                    sb.append(uploadTask.sentTotal.get());
                    sb.append(" \t\t");
                    sb.append(context.getString(R.string.queued));
                    sb.append(": ");
                    sb.append(uploadTask.queuedPackets.get() + uploadTask.sendQueue.pendingCount());
                    // One decimal below 100, none above: 12.34 prints 12.3, 250.6 prints 251.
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
                    // The network line is left out whenever no signal reading was obtained.
                    if (!Float.isNaN(signalStrength)) {
                        sb.append("\n");
                        sb.append(context.getString(R.string.network));
                        sb.append(": ");
                        // Compares enum ordinals, not wire numbers, so reordering the enum
                        // constants changes which label prints; other types print only the dBm
                        // value.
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
                    // Logged-in text appears only when no retries are pending.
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
                        MutableLiveData statusData = notifyHub.statusText;
                        Object current = statusData.getValue();
                        // Only publish when the text differs from the current value
                        if (!Objects.equals(current != null ? current : null, status)) {
                            statusData.postValue(status);
                        }
                    }
                }
                // Stores how long this pass took in milliseconds.
                uploadTask.scanCounter = (int) (System.currentTimeMillis() - startTime);
                return;
            case 3:
                PopupHolder popupHolder = (PopupHolder) this.target;
                boolean popupShowing = popupHolder.popup.isPopupShowing();
                // Notified before wasShowing is updated, so the callee can still read the previous
                // state.
                popupHolder.notifyShowing(popupShowing);
                popupHolder.wasShowing = popupShowing;
                return;
            default:
                ((Task) ((Map.Entry) this.target).getKey()).execute();
                return;
        }
    }
}
