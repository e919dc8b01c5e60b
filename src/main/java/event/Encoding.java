/*
 * Immutable value type wrapping a non-null name string, where equality and hashing depend on that
 * name alone, so two instances built from equal strings are interchangeable as map keys.
 */
package event;

import app.runtime.AltitudeValidator;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) other).name);
    }

    public final int hashCode() {
        // Mixing in 1000003 keeps equal names on equal hashes, matching equals.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return AltitudeValidator.concat("Encoding{name=\"", this.name, "\"}");
    }
}
