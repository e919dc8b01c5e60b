package app.device;

/**
 * Immutable log configuration holding a maximum level and enabled and sampling flags; DEFAULT has
 * level 0 with both flags off.
 */
public final class LogSettings {

    public static final LogSettings DEFAULT = new LogSettings(0, false, false);

    public final boolean sampling;

    public final boolean enabled;

    public final int maxLevel;

    public LogSettings(int level, boolean enabled, boolean sampling) {
        this.enabled = enabled;
        this.sampling = sampling;
        this.maxLevel = level;
    }

}
