package app.device;

/**
 * Stand-in for the remote-logging SDK's network check; the project's ConnectivityGestureListener implements it.
 */
public interface NetworkState {
    boolean isNetworkConnected();
}
