package app.json;

import app.meta.Metadata;

/**
 * Stand-in for the remote-logging SDK's text value sent along with a record.
 */
public final class StringValue extends Metadata {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
