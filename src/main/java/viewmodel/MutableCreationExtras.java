/*
 * CreationExtras subclass that starts from a copy of another extras' entries, or from the empty
 * instance when built with no argument.
 */
package viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras creationExtras) {
        // Rejects a null source before its map is read.
        Intrinsics.checkNotNullParameter(creationExtras, "initialExtras");
        this.map.putAll(creationExtras.map);
    }
}
