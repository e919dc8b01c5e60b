package io.valmerix.config.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The rules Validater checks on a config field. Every element left at its default is skipped:
 * NaN bounds, empty field names, empty arrays and false flags.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Validate {
    double gte() default Double.NaN;

    double gt() default Double.NaN;

    String gtField() default "";

    String gteField() default "";

    String ltField() default "";

    String lteField() default "";

    String lteFieldLen() default "";

    String subsetOfField() default "";

    String whenFieldTrue() default "";

    String[] mutex() default {};

    String[] startsWith() default {};

    double[] oneOf() default {};

    boolean nonEmpty() default false;

    boolean forEachNonEmptyString() default false;
}
