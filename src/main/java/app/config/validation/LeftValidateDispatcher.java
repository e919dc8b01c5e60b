/*
 * Adapts one of two Validater checks to the ValidateFn interface, picking which one by an integer
 * kind fixed at construction. Each validate call forwards the stored validater, the field and its
 * Validate annotation to the chosen static check.
 */
package app.config.validation;

import io.valmerix.config.ConfigException;
import io.valmerix.config.validation.Validate;
import io.valmerix.config.validation.ValidateFn;
import io.valmerix.config.validation.Validater;

import java.lang.reflect.Field;

public final class LeftValidateDispatcher implements ValidateFn {
    public final int kind;
    public final Validater validater;



    public LeftValidateDispatcher(Validater validater, int kind) {
        super();
        this.kind = kind;
        this.validater = validater;
    }

    @Override  // io.valmerix.config.validation.ValidateFn
    public final void validate(Field field, Validate validate) throws ConfigException {
        // Kind 0 runs applyGt; any other value, not only 1, falls through to applyGteField.
        switch(this.kind) {
            case 0: {
                Validater.applyGt(this.validater, field, validate);
                break;
            }
            default: {
                Validater.applyGteField(this.validater, field, validate);
            }
        }
    }
}
