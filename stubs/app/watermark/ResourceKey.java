package app.watermark;

/**
 * Stand-in for the chart library's key of a cached drawing resource (a library internal without a public name).
 */
public final class ResourceKey {
}
