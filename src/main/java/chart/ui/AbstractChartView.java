/*
 * Base Android view group for chart surfaces that defers redraws through update suspension,
 * registers itself in a service container, and passes touch and generic motion events to
 * subscribed receivers. The constructor opens a suspender, so until the view is first attached to
 * a window an invalidation only marks an update as pending. onAttachedToWindow closes that
 * suspender. invalidateElement sets the pending flag and runs doUpdate at once unless the view is
 * suspended, and resumeUpdates runs whatever is still pending. setTheme routes a theme change
 * through StyleCache inside its own suspended block, while apply records the style id and
 * background resource.
 */
package chart.ui;

import app.chart.style.RenderableSeriesStyle;
import app.chart.style.StyleCache;
import com.scichart.core.IServiceContainer;
import com.scichart.core.ServiceContainer;
import com.scichart.core.framework.HitTests;
import com.scichart.core.framework.IHitTestable;
import com.scichart.core.framework.IMotionEventPublisher;
import com.scichart.core.framework.IMotionEventReceiver;
import com.scichart.core.framework.UpdateSuspender;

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
	/**
	 * Filled by registerServices during construction and handed out through getServices.
	 */
	public final ServiceContainer services = new ServiceContainer();
	/**
	 * Returned by getUpdateSuspenderCount to the suspension helpers that are given this view.
	 */
	public final AtomicInteger updateSuspenderCount = new AtomicInteger();
	/**
	 * Guarded by its own monitor in subscribe, unsubscribe and both dispatch methods, so adding or
	 * removing a receiver cannot interleave with a dispatch.
	 */
	public final ArrayList<IMotionEventReceiver> touchListeners = new ArrayList<>();
	/**
	 * Starting theme id; apply replaces it with the id of the applied style.
	 */
	public int theme = 2131952004;
	/**
	 * Set by invalidateElement and cleared only in performPendingUpdate's finally block, so an
	 * update that throws still leaves the flag false.
	 */
	public volatile boolean updatePending = false;
	/**
	 * Opened in the constructor and closed and nulled on the first attach, so later attaches find
	 * null and do nothing.
	 */
	public UpdateSuspender suspender;

	public AbstractChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reading the theme table forces its class to load
		HashMap themes = StyleCache.styleCache;
		// Opened before registerServices, so an invalidation made during the rest of setup is only
		// recorded until the view is attached.
		this.suspender = this.suspendUpdates();
		this.registerServices(this.services, context);
	}

	@Override
	public final void resumeUpdates(UpdateSuspender updateSuspender) {
		// Deferred work runs only if an invalidation arrived while updates were suspended;
		// otherwise resuming does nothing.
		if(this.updatePending) {
			this.performPendingUpdate();
		}

	}

	@Override
	public final UpdateSuspender suspendUpdates() {
		return new UpdateSuspender(this);
	}

	@Override
	public final boolean isPointWithinBounds(float x, float y, IHitTestable target) {
		return HitTests.isPointWithinBounds(this, x, y, target);
	}

	/**
	 * The finally block clears the pending flag even when doUpdate throws, and the exception still
	 * reaches the caller.
	 */
	public final void performPendingUpdate() {
		try {
			this.doUpdate();
		} finally {
			this.updatePending = false;
		}
	}

	public abstract void doUpdate();

	/**
	 * This runs from the base constructor, so a subclass override executes before the subclass's
	 * own field initializers. An override that skips super leaves the ThemedSurface and
	 * IMotionEventPublisher registrations out.
	 */
	public void registerServices(ServiceContainer serviceContainer, Context context) {
		serviceContainer.registerService(ThemedSurface.class, this);
		serviceContainer.registerService(IMotionEventPublisher.class, this);
		context.getResources().getDisplayMetrics();
	}

	@Override
	public final void invalidateElement() {
		// The flag is set before the suspension check, so a suspended view keeps the request for
		// resumeUpdates to run later.
		this.updatePending = true;
		if(!this.getIsSuspended()) {
			this.performPendingUpdate();
		}

	}

	@Override
	public final void subscribe(IMotionEventReceiver listener) {
		ArrayList<IMotionEventReceiver> listeners = this.touchListeners;
		// Taking the same monitor as the dispatch loops keeps the list from changing while an
		// event is being handed out.
		synchronized(listeners) {
			this.touchListeners.add(listener);
		}
	}

	public final boolean getIsSuspended() {
		return UpdateSuspender.isSuspended(this);
	}

	@Override
	public abstract ModifierSurface getModifierSurface();

	@Override
	public final IServiceContainer getServices() {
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
	public void apply(RenderableSeriesStyle style) {
		this.theme = style.getStyleId();
		this.setBackgroundResource(style.getSeriesResId());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Closing the suspender opened in the constructor ends the initial suspension, so updates
		// that were pending can now take effect.
		UpdateSuspender updateSuspender = this.suspender;
		if(updateSuspender != null) {
			updateSuspender.close();
			this.suspender = null;
		}

	}

	@Override
	public final boolean onGenericMotionEvent(MotionEvent event) {
		boolean handled = super.onGenericMotionEvent(event);
		int index = 0;
		ArrayList<IMotionEventReceiver> listeners = this.touchListeners;
		// The count is read once under the lock. Because |= does not short-circuit, every receiver
		// gets the event even after an earlier one reports it handled.
		synchronized(listeners) {
			int count = this.touchListeners.size();

			while(true) {
				if(index >= count) {
					break;
				}

				handled |= this.touchListeners.get(index).onGenericMotion(event);
				++index;
			}
		}

		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		int index = 0;
		ArrayList<IMotionEventReceiver> listeners = this.touchListeners;

		synchronized(listeners) {
			int count = this.touchListeners.size();

			while(true) {
				if(index >= count) {
					break;
				}

				// The result is true if the base view or any receiver handled the touch.
				handled |= this.touchListeners.get(index).onTouch(event);
				++index;
			}
		}

		return handled;
	}

	@Override
	public final void unsubscribe(IMotionEventReceiver listener) {
		ArrayList<IMotionEventReceiver> listeners = this.touchListeners;
		synchronized(listeners) {
			this.touchListeners.remove(listener);
		}
	}

	/**
	 * Nothing happens when the id is unchanged. Otherwise the style is applied inside a
	 * suspension, and the suspender is closed on both the normal path and the error path.
	 */
	public final void setTheme(int theme) {
		if(this.theme != theme) {
			try {
				UpdateSuspender updateSuspender = this.suspendUpdates();

				try {
					StyleCache.withStyle(this, theme, this.getContext());
				} catch (Throwable error) {
					try {
						updateSuspender.close();
					} catch (Throwable resumeError) {
						error.addSuppressed(resumeError);
					}

					throw error;
				}

				updateSuspender.close();
			} catch (Exception exception) {
				Log.e("Exception", null, exception);
			}

		}
	}
}
