package com.google.android.gms.common;

/** Stand-in for Play services' Feature (play-services-basement, an AAR): a named, versioned API feature. */
public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
