package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import r1.i_2;

import s1.f_2;
import s1.p_2;

/**
 * A client that binds to the client telemetry service.
 */
public final class TelemetryService extends f_2 {
    public final p_2 options;

    public TelemetryService(Context context, Looper looper, s1.c_2 connectionCallbacks, p_2 options, r1.c_2 connectionFailedListener, i_2 settings) {
        super(context, looper, 270, connectionCallbacks, connectionFailedListener, settings);
        this.options = options;
    }

    @Override
    public final int f() {
        return 203400000;
    }

    @Override
    public final IInterface q(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process can return its own u1.a_2. Any other binder is wrapped in a
        // new u1.a_2 under the same descriptor.
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return local instanceof u1.a_2 ? (u1.a_2) local : new u1.a_2(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final p1.c_2[] s() {
        return A1.d_2.b;
    }

    @Override
    public final Bundle t() {
        Bundle bundle = new Bundle();
        p_2 options = this.options;
        // getClass() throws NullPointerException here if options is null, rather than failing
        // later on options.a.
        options.getClass();
        String str = options.a;
        // The "api" key is added only for a non-null options.a. Otherwise the bundle goes out
        // empty.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String w() {
        // This must stay identical to the descriptor used in q(), or queryLocalInterface there
        // will not find the local interface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String x() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean y() {
        return true;
    }

}
