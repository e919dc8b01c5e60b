package annotations;

import com.fasterxml.jackson.databind.EnumNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ProcessedBy {

    // The processor class for the annotated type. It is kept at runtime so it can be read
    // reflectively.
    Class<? extends EnumNamingStrategy> value();
}
