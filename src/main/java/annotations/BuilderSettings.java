package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface BuilderSettings {

    // The defaults give a build() method and setters prefixed with "with".
    String buildMethodName() default "build";
    String withPrefix() default "with";

    final class BuilderNames {
        public final String buildMethodName;
        public final String withPrefix;

        /**
         * Copies both names once, so later use needs no further reads of the annotation.
         */
        public BuilderNames(BuilderSettings builderSettings) {
            this.buildMethodName = builderSettings.buildMethodName();
            this.withPrefix = builderSettings.withPrefix();
        }
    }
}
