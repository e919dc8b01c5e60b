package app.device;

/**
 * Stand-in for the remote-logging SDK's identity of this device at the service.
 */
public final class DeviceSession {
    public final String deviceId;
    public final String key;

    public DeviceSession(String deviceId, String key) {
        this.deviceId = deviceId;
        this.key = key;
    }
}
