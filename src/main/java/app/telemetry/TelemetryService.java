/*
 * Tells the GMS client layer how to bind to the remote telemetry service. The start action and the
 * descriptor name the service, and the returned binder is wrapped in a proxy for that descriptor.
 * Each service request carries the options' api string as an extra, all ClientTelemetryFeatures
 * are reported as features, and dynamic lookup is enabled.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.ClientTelemetryFeatures;
import com.google.android.gms.internal.base.BaseProxy;

/**
 * A client that binds to the client telemetry service.
 */
public final class TelemetryService extends GmsClient {
    public final TelemetryLoggingOptions options;

    public TelemetryService(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, TelemetryLoggingOptions options, OnConnectionFailedListener connectionFailedListener, ClientSettings settings) {
        // The value 270 is passed to GmsClient unchanged, and the options are kept for building
        // the request extras.
        super(context, looper, 270, connectionCallbacks, connectionFailedListener, settings);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A missing binder yields no interface rather than a proxy around null.
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local object that is already a BaseProxy is reused. Anything else, including null,
        // gets a new proxy over the binder with the same descriptor string.
        return local instanceof BaseProxy ? (BaseProxy) local : new BaseProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final Feature[] getApiFeatures() {
        return ClientTelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        Bundle bundle = new Bundle();
        TelemetryLoggingOptions options = this.options;
        // Calling getClass() makes missing options fail here with a NullPointerException.
        options.getClass();
        String str = options.api;
        // If the api string is null, the bundle is sent empty.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

}
