// Stand-in for the chart library's resource key (an internal class of the commercial chart AAR):
// an identity key under which a render context caches a resource.
package app.watermark;

public final class ResourceKey {
}
