package viewmodel;

import w4.h_2;

/**
 * Extras that start as a copy of another set of extras.
 */
public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        // Starts from the shared empty extras.
        this(CreationExtras.Empty.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras creationExtras) {
        h_2.e("initialExtras", creationExtras);
        // Copies the initial entries into this instance's map.
        this.map.putAll(creationExtras.map);
    }
}
