/*
 * Exposes a handle for the client telemetry API and a way to send TelemetryData to that service
 * asynchronously. The static API pairs a TelemetryClientBuilder with a fresh client key.
 * requestTelemetry wraps a TelemetryLogCall in a TaskApiCall that requires the CLIENT_TELEMETRY
 * feature, posts it to the GoogleApiManager's handler, and returns a Task tied to a
 * TaskCompletionSource.
 */
package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiCallMessage;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskApiCallRunner;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.ClientTelemetryFeatures;
import com.google.android.gms.common.internal.service.TelemetryLogCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;



/**
 * A {@link q1.c_2} for the client telemetry API.
 */
public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api<TelemetryLoggingOptions> API;

    static {
        // The key is created once, when the class is initialized, so every client of this API
        // shares it.
        final Api.ClientKey clientKey = new Api.ClientKey<>();

        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
        API = new Api<>(clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, Api api, GoogleApi.Settings options) {
        super(context, api, options);
    }

    public final Task requestTelemetry(TelemetryData request) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        final Feature[] featuresArray = new Feature[]{ClientTelemetryFeatures.CLIENT_TELEMETRY};
        builder.run(new TelemetryLogCall(request));
        final TaskApiCall fTask = new TaskApiCall(builder, featuresArray, false);
        // The source is handed to the runner, and the method returns this source's Task, so
        // callers see a result only when the source is set.
        TaskCompletionSource defaultReceiver = new TaskCompletionSource<>();
        final Handler handler;
        GoogleApiManager requestHub = manager;
        // Calling getClass() makes a null manager fail here with a NullPointerException, before
        // its handler is read.
        requestHub.getClass();
        handler = requestHub.handler;
        TaskApiCallRunner commandPackage = new TaskApiCallRunner<>(fTask, defaultReceiver, getApiKey());

        // The message carries the runner, the manager's sign-in count as read at send time, and
        // this client.
        final Message command = handler.obtainMessage(4, new ApiCallMessage(commandPackage, requestHub.signInCount.get(), this));
        handler.sendMessage(command);
        return defaultReceiver.getTask();
    }
}
