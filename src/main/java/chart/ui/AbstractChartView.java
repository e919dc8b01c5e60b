package chart.ui;

import I3.y_2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.scichart.charting.visuals.layout.LayoutableViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractChartView extends LayoutableViewGroup implements ThemedSurface {
	public final G3.d_2 services = new G3.d_2();
	public final AtomicInteger updateSuspenderCount = new AtomicInteger();
	public final ArrayList<O3.a_2> touchListeners = new ArrayList<>();
	public int theme = 2131952004;
	public volatile boolean updatePending = false;
	public y_2 suspender;

	/**
	 * The suspender made here keeps updates suspended from construction until the view is first
	 * attached to a window.
	 */
	public AbstractChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reading the theme table forces its class to load
		HashMap themes = p3.d_2.a;
		this.suspender = this.M();
		// This runs from the constructor, so an overriding subclass still sees its own fields
		// unset.
		this.registerServices(this.services, context);
	}

	@Override
	public final void H(y_2 updateSuspender) {
		if(this.updatePending) {
			this.performPendingUpdate();
		}

	}

	@Override
	public final y_2 M() {
		return new y_2(this);
	}

	@Override
	public final boolean S(float x, float y, I3.f_2 target) {
		return L3.g_2.j(this, x, y, target);
	}

	public final void performPendingUpdate() {
		try {
			this.doUpdate();
		} finally {
			this.updatePending = false;
		}
	}

	public abstract void doUpdate();

	public void registerServices(G3.d_2 serviceContainer, Context context) {
		serviceContainer.M(ThemedSurface.class, this);
		serviceContainer.M(O3.c_2.class, this);
		serviceContainer.M(M3.b_2.class, new M3.a_2());
		serviceContainer.M(O3.b_2.class, new O3.g_2());
		C4.a_2 service = new C4.a_2();
		context.getResources().getDisplayMetrics();
		serviceContainer.M(q3.a_2.class, service);
	}

	@Override
	public final void d() {
		// The pending flag is set first, so a request made while suspended is not lost and runs
		// later from H.
		this.updatePending = true;
		if(!this.getIsSuspended()) {
			this.performPendingUpdate();
		}

	}

	@Override
	public final void f0(O3.g_2.a_2 listener) {
		ArrayList<O3.a_2> listeners = this.touchListeners;
		synchronized(listeners) {
			this.touchListeners.add(listener);
		}
	}

	public final boolean getIsSuspended() {
		return y_2.E2(this);
	}

	@Override
	public abstract ModifierSurface getModifierSurface();

	@Override
	public final G3.b_2 getServices() {
		return this.services;
	}

	@Override
	public final int getTheme() {
		return this.theme;
	}

	@Override
	public final AtomicInteger getUpdateSuspenderCount() {
		return this.updateSuspenderCount;
	}

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public void k(p3.a_2 style) {
		this.theme = style.C();
		this.setBackgroundResource(style.v());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		y_2 updateSuspender = this.suspender;
		// Releases the constructor's suspender only once; later attaches find null and do nothing.
		if(updateSuspender != null) {
			updateSuspender.b();
			this.suspender = null;
		}

	}

	@Override
	public final boolean onGenericMotionEvent(MotionEvent event) {
		boolean handled = super.onGenericMotionEvent(event);
		int index = 0;
		ArrayList<O3.a_2> listeners = this.touchListeners;
		synchronized(listeners) {
			// The count is read once under the lock. Because |= always evaluates its right side,
			// every listener receives the event even after one returns true.
			int count = this.touchListeners.size();

			while(true) {
				if(index >= count) {
					break;
				}

				handled |= this.touchListeners.get(index).b(event);
				++index;
			}
		}

		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		int index = 0;
		ArrayList<O3.a_2> listeners = this.touchListeners;

		synchronized(listeners) {
			int count = this.touchListeners.size();

			while(true) {
				if(index >= count) {
					break;
				}

				handled |= this.touchListeners.get(index).a(event);
				++index;
			}
		}

		return handled;
	}

	@Override
	public final void q(O3.g_2.a_2 listener) {
		ArrayList<O3.a_2> listeners = this.touchListeners;
		synchronized(listeners) {
			this.touchListeners.remove(listener);
		}
	}

	public final void setTheme(int theme) {
		// Setting the current theme id again does nothing.
		if(this.theme != theme) {
			try {
				// Updates stay suspended while the theme is applied and are resumed on both paths.
				// A failure while resuming is attached to the original error. Exceptions are
				// logged, not rethrown.
				y_2 updateSuspender = this.M();

				try {
					p3.d_2.a(this, theme, this.getContext());
				} catch (Throwable error) {
					try {
						updateSuspender.b();
					} catch (Throwable resumeError) {
						error.addSuppressed(resumeError);
					}

					throw error;
				}

				updateSuspender.b();
			} catch (Exception exception) {
				Log.e("Exception", null, exception);
			}

		}
	}
}
