package chart.ui;

import java.util.ArrayList;

/**
 * Sends each event to every registered listener in insertion order. All methods lock this object,
 * so adding or removing a listener cannot interleave with a broadcast.
 */
public final class ChartListenerGroup implements y3.b_2 {
	public final ArrayList listeners = new ArrayList<>();

	@Override
	public final synchronized void k1(int type, K3.a_2 item) {
		for(int index = 0; index < listeners.size(); ++index) {
			((y3.a_2)this.listeners.get(index)).k1(type, item);
		}
	}

	@Override
	public final synchronized void n(int type) {
		for(int index = 0; index < listeners.size(); ++index) {
			((y3.a_2)this.listeners.get(index)).n(type);
		}
	}

	@Override
	public final synchronized void p0(y3.a_2 listener) {
		this.listeners.remove(listener);
	}

	@Override
	public final synchronized void t0(y3.a_2 listener) {
		D4.m_2.l("listener", listener);
		// A duplicate registration is ignored, so each listener is called once per event.
		if(!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
}
