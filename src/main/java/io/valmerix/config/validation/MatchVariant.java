package io.valmerix.config.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The rules of one enum constant, named by variant; used only inside MatchEnum.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MatchVariant {
    String variant();

    Validate validate();
}
