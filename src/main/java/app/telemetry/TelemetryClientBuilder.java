package app.telemetry;

import android.content.Context;
import android.os.Looper;

import r1.i_2;

import s1.p_2;

/**
 * {@code TelemetryClientBuilder} is a {@link q1.a_2.a_3} whose job is to
 * construct {@link TelemetryService} instances.
 */
public final class TelemetryClientBuilder extends q1.a_2.a_3 {

    public TelemetryClientBuilder() {}

    @Override
    public final q1.a_2.f_2 b(Context context, Looper looper, s1.c_2 connectionCallbacks, Object clientOptions, r1.c_2 connectionFailedListener, i_2 settings) {
        // The options are assumed to be a p_2. Any other non-null type throws ClassCastException
        // here, before a service is created.
        p_2 options = (p_2) clientOptions;
        return new TelemetryService(context, looper, connectionCallbacks, options, connectionFailedListener, settings);
    }

}
