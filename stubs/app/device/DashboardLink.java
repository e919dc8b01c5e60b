package app.device;

/**
 * Stand-in for the remote-logging SDK's link to its web dashboard; it only keeps the address.
 */
public final class DashboardLink {
    public final String url;

    public DashboardLink(String url) {
        this.url = url;
    }
}
