/*
 * Adapts one of two Validater checks to ValidateFn, selected by the kind given to the constructor.
 * Each validate call forwards the stored validater, the field and its Validate annotation to that
 * static check, and may throw IllegalAccessException as well as ConfigException.
 */
package app.config.validation;

import io.valmerix.config.ConfigException;
import io.valmerix.config.validation.Validate;
import io.valmerix.config.validation.ValidateFn;
import io.valmerix.config.validation.Validater;

import java.lang.reflect.Field;

public final class RightValidateDispatcher implements ValidateFn {
    public final int kind;
    public final Validater validater;



    public RightValidateDispatcher(Validater validater, int kind) {
        super();
        this.kind = kind;
        this.validater = validater;
    }

    @Override  // io.valmerix.config.validation.ValidateFn
    public final void validate(Field field, Validate validate) throws ConfigException, IllegalAccessException {
        // Kind 0 runs applyNonEmpty; every other kind, negatives included, runs applyOneOf.
        switch(this.kind) {
            case 0: {
                Validater.applyNonEmpty(this.validater, field, validate);
                break;
            }
            default: {
                Validater.applyOneOf(this.validater, field, validate);
            }
        }
    }
}
