package io.valmerix.InfraSoundRecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.device.AppLogger;
import io.valmerix.config.AppConfig;
import io.valmerix.config.ConfigException;
import io.valmerix.config.ValmeRixConfig;

/**
 * The app's singleton: the upload database (table {@code send}), the recording folders, the login
 * state, the recorder's view model, the playback state and the JSON recording configuration.
 */
public class AppSettings extends SQLiteOpenHelper {

    /** Result of loading a JSON configuration. */
    public enum JsonStatus { jsonOK, jsonEdited, jsonInvalid, jsonMissing }

    /** Which kind of configuration was loaded last, by the name's suffix (see RecorderStatusFragment). */
    public enum ConfigKind { user, debug, android, wairz, canyon }

    /** Files of the recording folder indexed by start time (temporary table {@code rdvxfiles}). */
    public class FileIndex {
        public long startTime;
        public long endTime;
        public long rowCount;
        private Long bound;

        public void addFile(long startEpoch, String path, String name) {
            ContentValues values = new ContentValues();
            values.put("start_epoch", startEpoch);
            values.put("path", path);
            values.put("name", name);
            if (getWritableDatabase().insertWithOnConflict("rdvxfiles", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
                rowCount++;
            }
        }

        public void setBound(long bound) {
            this.bound = bound;
        }

        /**
         * Columns: 0 = start time (ms), 1 = path. Mode -1: the files before {@code timeMs} back to
         * the bound, latest first; otherwise the file holding {@code timeMs} and those after it up
         * to the bound, in time order.
         */
        public Cursor query(int mode, long timeMs) {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL("CREATE TEMPORARY TABLE IF NOT EXISTS rdvxfiles (start_epoch INTEGER PRIMARY KEY UNIQUE, path TEXT, name TEXT)");
            String t = Long.toString(timeMs), b = Long.toString(bound != null ? bound : mode < 0 ? 0 : Long.MAX_VALUE);
            bound = null; // a bound holds for the next query only (the WAV export sets none)
            if (mode < 0) {
                return db.rawQuery("SELECT start_epoch, path FROM rdvxfiles WHERE start_epoch < ? AND start_epoch >= ? ORDER BY start_epoch DESC", new String[]{t, b});
            }
            return db.rawQuery("SELECT start_epoch, path FROM rdvxfiles WHERE start_epoch >= IFNULL((SELECT MAX(start_epoch) FROM rdvxfiles WHERE start_epoch <= ?), ?) AND start_epoch <= ? ORDER BY start_epoch", new String[]{t, t, b});
        }
    }

    /** The recording shown by playback. */
    public static class Playback {
        public long epoch;
    }

    private static AppSettings instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final RecorderViewModel viewModel = new RecorderViewModel();
    public final FileIndex fileIndex = new FileIndex();
    public final Playback playback = new Playback();
    public ValmeRixConfig config;
    public JsonStatus jsonStatus = JsonStatus.jsonMissing;
    public ConfigKind configKind = ConfigKind.user;
    // raised by UploadTask.updateSettings while a recording runs; the menu calls this the account in use
    public volatile boolean recording;
    public boolean ready;
    public boolean useDocTree;
    public boolean fastFolderLookup;
    public boolean skipPublicCopy;
    public String account = "";
    public String playbackFile;
    public String graphFile;
    public float autoDeleteLimit = -1;

    // upload progress, written by the upload task and shown by the settings screen
    public float rate = -1;
    public float kbps;
    public String status;
    public int fileCount;
    public long totalBytes;
    public int totalFiles;
    public long queuedBytes;
    public int uploadedFiles;
    public long uploadedBytes;

    private DocumentFile rootFolder;

    private AppSettings(Context context) {
        super(context, "recordings.db", null, 1);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // the recorder's graph and channel settings are read from the same preferences
        viewModel.prefs = prefs;
        config = readConfig(null, "Factory default");
        refresh();
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE send (file_name TEXT PRIMARY KEY, size INTEGER, priv INTEGER, status INTEGER, acct TEXT, timeMS INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS send");
        onCreate(db);
    }

    public RecorderViewModel getViewModel() {
        return viewModel;
    }

    // ---- login

    public void setLogin(String login) {
        account = login == null ? "" : login;
    }

    // ---- folders

    /** Rebuilds the recording folder from the stored path ("rdvx_path": a tree URI, a directory, or empty). */
    public void refresh() {
        String path = prefs.getString("rdvx_path", "");
        useDocTree = path.startsWith("content:");
        fastFolderLookup = useDocTree;  // a child found by its document id exists only in a document tree
        if (useDocTree) {
            rootFolder = DocumentFile.fromTreeUri(context, Uri.parse(path));
        } else {
            File dir = path.isEmpty() ? new File(context.getExternalFilesDir(null), "rdvx") : new File(path);
            rootFolder = dir.isDirectory() || dir.mkdirs() ? DocumentFile.fromFile(dir) : null;
        }
        String space = prefs.getString("pref_key_filemgmt_space", "4");
        try {
            autoDeleteLimit = prefs.getBoolean("pref_key_filemgmt_autodelete", true) ? Float.parseFloat(space) : -1;
        } catch (NumberFormatException e) {
            autoDeleteLimit = -1;
        }
    }

    public DocumentFile getRootFolder() {
        return rootFolder != null && rootFolder.exists() ? rootFolder : null;
    }

    /** The named child folder of the recording folder, created when missing. */
    public DocumentFile getSubfolder(String name) {
        DocumentFile root = getRootFolder();
        if (root == null) {
            return null;
        }
        DocumentFile dir = root.findFile(name);
        return dir != null && dir.isDirectory() ? dir : root.createDirectory(name);
    }

    public long getFreeSpace(DocumentFile folder) {
        if (folder != null && "file".equals(folder.getUri().getScheme())) {
            return new File(folder.getUri().getPath()).getUsableSpace();
        }
        return context.getFilesDir().getUsableSpace();
    }

    public long folderSize(DocumentFile folder) {
        long size = 0;
        if (folder != null) {
            for (DocumentFile f : folder.listFiles()) {
                size += f.isDirectory() ? folderSize(f) : f.length();
            }
        }
        return size;
    }

    /** The recording folder when it holds dated recording folders ("2020".."2099"), else null. */
    public DocumentFile findFilesToDelete() {
        DocumentFile root = getRootFolder();
        if (root != null) {
            for (DocumentFile f : root.listFiles()) {
                String name = f.getName();
                if (f.isDirectory() && name != null && name.compareTo("2020") >= 0 && name.compareTo("2100") < 0) {
                    return root;
                }
            }
        }
        return null;
    }

    public String describeUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = uri.getLastPathSegment();
        if ("file".equals(uri.getScheme()) || path == null) {
            return uri.getPath();
        }
        return path.replace("primary:", "/storage/emulated/0/");
    }

    public String shortName(String fileName) {
        return fileName == null ? "" : fileName.substring(fileName.lastIndexOf('/') + 1);
    }

    /**
     * Whether a permission the recording can't start without is missing: the microphone and, with
     * GPS on, coarse location, as MainActivity checks after its permission chain. Missing ones,
     * fine location and notifications included, are asked for. A record request that needs none
     * starts at once: it ends here, so neither the chain asked for here nor a later one (the
     * camera's) clicks Record or Stop again.
     */
    public boolean needsPermissions(boolean useGps) {
        ArrayList<String> missing = new ArrayList<>();
        missing.add(Manifest.permission.RECORD_AUDIO);
        if (useGps) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        missing.removeIf(p -> ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED);
        boolean needed = missing.contains(Manifest.permission.RECORD_AUDIO) || useGps
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (!needed) {
            viewModel.recordRequested = viewModel.autoStart = false;
        }
        if (!missing.isEmpty()) {
            EventBus.getDefault().post(new EventMessage(missing.toArray(new String[0]), "PermissionRequest"));
        }
        return needed;
    }

    // ---- upload database

    /**
     * Op 1 adds a recording file as pending (status 0) for the signed-in account; any other op
     * stores the op as the file's status (3 = sent, 4 = sent again).
     */
    public void recordEntry(int op, String fileName, int size, boolean priv) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        if (op == 1) {
            values.put("file_name", fileName);
            values.put("size", size);
            values.put("priv", priv ? 1 : 0);
            values.put("status", 0);
            values.put("acct", account);
            values.put("timeMS", startTime(shortName(fileName)));
            db.insertWithOnConflict("send", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            values.put("status", op);
            db.update("send", values, "file_name=?", new String[]{fileName});
        }
    }

    /** Start time in ms from a recording file name "<id>_<time>.rdvxm" (µs or ms), else 0. */
    static long startTime(String name) {
        int from = name.indexOf('_') + 1, to = name.lastIndexOf('.');
        try {
            long ts = Long.parseLong(name.substring(from, to > from ? to : name.length()));
            return ts > 1500000000000000L ? ts / 1000L : ts;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Number of files of this account waiting to be sent, public ones only when asked. */
    public int countReady(boolean publicOnly) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM send WHERE status=0 AND acct=?"
                + (publicOnly ? " AND priv=0" : ""), new String[]{account})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Forgets every recording file. */
    public void clear() {
        getWritableDatabase().delete("send", null, null);
    }

    // ---- configuration

    /** Loads a configuration by name: "Factory x" is the asset x.json, any other the settings folder's file. */
    public JsonStatus loadJsonConfig(Context ctx, String name) {
        ValmeRixConfig loaded = readConfig(ctx, name);
        if (loaded == null) {
            return JsonStatus.jsonInvalid;
        }
        config = loaded;
        String lower = name.toLowerCase(Locale.ROOT);
        configKind = ConfigKind.user;
        for (ConfigKind kind : ConfigKind.values()) {
            if (lower.contains(kind.name())) {
                configKind = kind;
            }
        }
        return JsonStatus.jsonOK;
    }

    /** Loads the stored configuration and keeps its status. */
    public JsonStatus loadConfig(Context ctx, String name) {
        jsonStatus = loadJsonConfig(ctx, name);
        return jsonStatus;
    }

    /** Reads a configuration; one that can't be read or fails its checks is refused, and ctx (if any) tells the user why. */
    private ValmeRixConfig readConfig(Context ctx, String name) {
        try {
            InputStream in;
            if (name.startsWith("Factory ")) {
                in = context.getAssets().open(name.substring(8) + ".json");
            } else {
                DocumentFile settings = getSubfolder("settings");
                DocumentFile file = settings == null ? null : settings.findFile(name + ".json");
                if (file == null) {
                    return null;
                }
                in = context.getContentResolver().openInputStream(file.getUri());
            }
            try (InputStream stream = in) {
                return ValmeRixConfig.fromJson(stream);
            }
        } catch (Exception e) {
            String why = e.getMessage();
            if (e instanceof ConfigException c && c.validationMessages != null) {
                why = String.join("\n", c.validationMessages.stream().map(m -> m.getMessage()).toList());
            }
            AppLogger.warn("ISRDb", "config " + name + ": " + why);
            if (ctx != null) {
                // as saveConfiguration's validation dialog does for a save
                new AlertDialog.Builder(ctx)
                        .setTitle(R.string.validationErrors)
                        .setMessage("CONFIGURATION " + name + " NOT LOADED\n" + why)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
            return null;
        }
    }

    /** Writes the loaded configuration into the settings. */
    public void applyConfig() {
        if (config == null) {
            return;
        }
        AppConfig c = config.appConfig;
        String rate = c.audioSamplingRate.name().substring(3);
        int base = switch (rate) {
            case "800" -> 1024;
            case "8000" -> 8192;
            case "16000" -> 16384;
            case "48000" -> 65536;
            default -> 128;
        };
        int scale = c.samplesPerWindow == Integer.parseInt(rate) * 30 ? 999 : c.samplesPerWindow / base;
        String source = switch (c.audioSourceTuning) {
            case AUDIO_TUNING -> "D";
            case LOW_AUDIO_TUNING -> "V";
            default -> "U";
        };
        Set<String> sensors = new HashSet<>();
        for (AppConfig.InputSensor s : c.additionalInputSensors) {
            sensors.add(switch (s) {
                case ACCELEROMETER -> "1";
                case MAGNETOMETER -> "2";
                case GYROSCOPE -> "4";
                case LIGHT -> "5";
                case PRESSURE -> "6";
                case IMAGE_PER_PACKET -> "991";
                case IMAGE_PER_SECOND -> "990";
                case GYROSCOPE_FAST -> "1004";
                case MAGNETOMETER_FAST -> "1002";
                case ACCELEROMETER_FAST -> "1001";
                default -> s.name();
            });
        }
        // while the config's own values are written, the settings screen takes them as no user edit
        ready = true;
        prefs.edit()
                .putString("pref_key_rec_samplerateHz", rate)
                .putString("pref_key_rec_sampleSize", Integer.toString(scale))
                .putString("pref_key_rec_source", source)
                .putStringSet("pref_key_rec_devices", sensors)
                .putString("pref_key_sync_user_id", c.stationId)
                .putString("pref_key_station_desc", c.stationDescription)
                .putBoolean("pref_key_sync", c.pushToServer)
                .putBoolean("pref_key_private", c.publishDataAsPrivate)
                .putBoolean("pref_key_rec_auto", c.automaticallyRecord)
                .putBoolean("pref_key_loc_gps", c.useLocationServices)
                .putString("pref_key_loc_lat", Double.toString(c.useLatitude))
                .putString("pref_key_loc_lon", Double.toString(c.useLongitude))
                .putString("pref_key_loc_altM", Float.toString(c.useAltitude))
                .putBoolean("pref_key_sync_back", c.provideBackfill)
                .putBoolean("pref_key_filemgmt_autodelete", c.autoDeleteDataFiles)
                .putString("pref_key_filemgmt_space", Float.toString(c.storageSpaceAllowance / 1073741824f))
                .putBoolean("pref_key_low_pwr_view", c.startInLowPowerMode)
                .putBoolean("pref_key_custom_sync", c.useCustomTimeSyncServer)
                .putString("pref_key_cus_sync_url", c.timeSyncServerUrl)
                .putBoolean("pref_key_custom_push", c.useCustomDataServer)
                .putString("pref_key_cus_push_url", c.dataServerUrl)
                .putBoolean("pref_key_custom_auth", c.useCustomAuthServer)
                .putString("pref_key_cus_auth_url", c.authServerUrl)
                .putBoolean("pref_key_custom_C2", c.useCustomC2Server)
                .putString("pref_key_cus_C2_url", c.c2ServerUrl)
                .apply();
        ready = false;
        refresh();
    }
}
