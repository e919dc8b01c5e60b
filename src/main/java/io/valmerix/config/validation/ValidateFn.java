package io.valmerix.config.validation;

import io.valmerix.config.ConfigException;

import java.lang.reflect.Field;

/**
 * One Validater rule, applied to a field with its Validate metadata.
 */
@FunctionalInterface
public interface ValidateFn {
    void validate(Field self, Validate meta) throws ConfigException, IllegalAccessException;
}
