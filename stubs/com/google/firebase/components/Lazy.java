package com.google.firebase.components;

import javax.inject.Provider;

/** Stand-in for Firebase's Lazy (firebase-components, an AAR this build can't use): a value made on first use, then kept. */
public final class Lazy<T> {
    private Provider<T> provider;
    private T value;

    public Lazy(Provider<T> provider) {
        this.provider = provider;
    }

    public synchronized T get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
