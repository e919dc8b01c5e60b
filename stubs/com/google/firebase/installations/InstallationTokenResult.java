package com.google.firebase.installations;

/** Stand-in for Firebase Installations' InstallationTokenResult (an AAR this build can't use): an auth token with its lifetime. */
public abstract class InstallationTokenResult {
    public abstract String getToken();

    public abstract long getTokenExpirationTimestamp();

    public abstract long getTokenCreationTimestamp();
}
