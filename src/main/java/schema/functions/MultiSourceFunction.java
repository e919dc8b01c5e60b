/*
 * Stateless Function whose kind picks the target: 0 treats the argument as a Locale for a
 * ResourceBundleMessageSource helper, 1 passes a JsonNodePath to JsonNodeResults, any other value
 * passes it to JsonNodeAnnotations.
 */
package schema.functions;

import com.networknt.schema.JsonNodePath;
import com.networknt.schema.annotation.JsonNodeAnnotations;
import com.networknt.schema.i18n.ResourceBundleMessageSource;
import com.networknt.schema.result.JsonNodeResults;

import java.util.Locale;
import java.util.function.Function;

public final class MultiSourceFunction implements Function {
    /**
     * Must match the argument type, since each branch casts and a mismatch throws
     * ClassCastException.
     */
    public final int kind;

    public MultiSourceFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ResourceBundleMessageSource.g((Locale) object);
            case 1:
                return JsonNodeResults.a((JsonNodePath) object);
            default:
                return JsonNodeAnnotations.a((JsonNodePath) object);
        }
    }
}
