/*
 * Supplies one shared default introspector that keeps all inherited annotation handling and only
 * adds version reporting.
 */
package app.objectid;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.AnnotationIntrospector;

public abstract class ObjectIdBase extends AnnotationIntrospector {
    public static final ObjectIdBase DEFAULT = new ObjectIdBase() {
        @Override
        public Version version() {
            // Reports no specific version.
            return Version.unknownVersion();
        }
    };
}
