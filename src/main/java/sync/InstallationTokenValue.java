package sync;

import com.google.firebase.installations.InstallationTokenResult;

public final class InstallationTokenValue extends InstallationTokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenValue(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final String getToken() {
        return this.token;
    }

    @Override
    public final long getTokenCreationTimestamp() {
        return this.tokenCreationTimestamp;
    }

    @Override
    public final long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any InstallationTokenResult, not only this class, and compares through its
        // getters. this.token is dereferenced, so it must not be null.
        if (obj instanceof InstallationTokenResult) {
            InstallationTokenResult installationTokenResult = (InstallationTokenResult) obj;
            String otherToken = installationTokenResult.getToken();
            return this.token.equals(otherToken)
                    && this.tokenExpirationTimestamp == installationTokenResult.getTokenExpirationTimestamp()
                    && this.tokenCreationTimestamp == installationTokenResult.getTokenCreationTimestamp();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the token and both timestamps with the multiplier 1000003. Each long folds to an
        // int by XOR of its high and low halves, e.g. 0x100000002 folds to 3.
        int hashCode = (this.token.hashCode() ^ 1000003) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        long creation = this.tokenCreationTimestamp;
        return (hashCode ^ (int) (expiration ^ (expiration >>> 32))) * 1000003 ^ (int) (creation ^ (creation >>> 32));
    }

    @Override
    public final String toString() {
        // The printed name is InstallationTokenResult, not this class's name.
        return "InstallationTokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp
                + ", tokenCreationTimestamp=" + this.tokenCreationTimestamp + "}";
    }
}
