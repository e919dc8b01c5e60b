package app.objectid;

import java.util.Optional;
import java.util.function.Function;

/**
 * Function that unwraps either an {@link IdSource} or an {@link Optional},
 * depending on its kind.
 */
public final class UnwrappingFunction implements Function {
    public final int kind;

    public UnwrappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        // Kind 0 expects an IdSource and any other kind an Optional. An input of another type
        // throws ClassCastException, and an empty Optional throws NoSuchElementException.
        switch (kind) {
            case 0:
                return ((IdSource) o).value();
            default:
                return ((Optional) o).get();
        }
    }
}
