package compat;

@Deprecated
public final class CancelSignal {
    public boolean canceled;
    public OnCancelListener listener;
    public boolean inProgress;

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Runs at most once, and later calls return at once. The listener runs outside the lock, and
     * inProgress makes setOnCancelListener wait until it has finished.
     */
    public final void cancel() {
        OnCancelListener listener;
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.inProgress = true;
            listener = this.listener;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
        } finally {
            synchronized (this) {
                this.inProgress = false;
                notifyAll();
            }
        }
    }

    public final void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waits so that a listener is never swapped while the old one is still running.
            // Interrupts are swallowed and the wait goes on.
            while (this.inProgress) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        // Already canceled: notify the new listener outside the lock.
        listener.onCancel();
    }
}
