/*
 * LogSink that keeps a reference to its owning LogClient and declares no methods of its own.
 */
package app.device;

public final class NetworkCallbackAdapter implements LogSubmitter.LogSink {
    public final LogClient owner;

    public NetworkCallbackAdapter(LogClient owner) {
        this.owner = owner;
    }

}
