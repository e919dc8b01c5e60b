/*
 * Mutable record of one parsed session: id, device, platform, language, location metadata, time
 * zone and timestamp.
 */
package app.device;

import app.meta.Metadata;

import java.util.UUID;

public final class SessionRecord {

    public UUID sessionId;
    public String deviceId;
    public String platform;
    public String language;
    public Metadata location;
    public String timeZone;
    public Long timestamp;

}
