package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import I1.D_2;

import r1.B_2;
import r1.F_2;
import r1.H_2;
import r1.j_2;

import s1.o_2;
import s1.p_2;

/**
 * A {@link q1.c_2} for the client telemetry API.
 */
public final class TelemetryClient extends q1.c_2<p_2> {
    public static final q1.a_2<p_2> API;

    static {
        // The static block runs once per class load. The key and API are therefore shared by every
        // TelemetryClient instance.
        final q1.a_2.g_2 clientKey = new q1.a_2.g_2<>();

        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
        API = new q1.a_2<>(clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, q1.a_2 api, q1.c_2.a_2 options) {
        super(context, api, options);
    }

    public final D_2 requestTelemetry(o_2 request) {
        j_2.a_2 builder = new j_2.a_2<>();
        final p1.c_2[] featuresArray = new p1.c_2[]{A1.d_2.a};
        builder.a = new G0.D_2(5, request);
        final F_2 fTask = new F_2(builder, featuresArray, false);
        I1.j_2 defaultReceiver = new I1.j_2<>();
        final Handler handler;
        r1.d_2 requestHub = h;
        // getClass() serves only to throw NullPointerException early if h is null, before its
        // handler is read.
        requestHub.getClass();
        handler = requestHub.m;
        H_2 commandPackage = new H_2<>(fTask, defaultReceiver, g);

        // The request is posted to the hub's handler rather than run inline. The caller sees its
        // outcome only through the returned defaultReceiver.a.
        final Message command = handler.obtainMessage(4, new B_2(commandPackage, requestHub.i.get(), this));
        handler.sendMessage(command);
        return defaultReceiver.a;
    }
}
