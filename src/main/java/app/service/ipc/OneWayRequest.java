/*
 * Request answered only by an acknowledgement. It completes with a null result when the response
 * has ack set to true, and a missing or false ack fails it with a RequestException.
 */
package app.service.ipc;

import android.os.Bundle;

/** A request that is answered with an acknowledgement only. */
public final class OneWayRequest extends BaseRequest {
    public OneWayRequest(int what, int arg1, Bundle data) {
        super(what, arg1, data);
    }

    @Override
    public void handleResponse(Bundle response) {
        if (response.getBoolean("ack", false)) {
            complete(null);
        } else {
            this.fail(new RequestException("Invalid response to one way request", null));
        }
    }

    @Override
    public boolean isOneWay() {
        return true;
    }
}
