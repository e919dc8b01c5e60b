/*
 * Handler subclass that just passes a Looper, and an optional Callback, to Handler.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

	public LooperHandler(Looper looper) {
		super(looper);
	}

	public LooperHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}
}
