package annotations;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ProcessedWith {

    // Defaults to the FileBrowserListener base type itself when no subtype is named.
    Class<? extends PropertyNamingStrategy> value() default PropertyNamingStrategy.class;
}
