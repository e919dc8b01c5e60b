/*
 * Two-mode String lookup chosen by kind: kind 0 passes the key and the Locale held in context to a
 * ResourceBundleMessageSource helper, while any other kind reads the key from the Map held in
 * context.
 */
package schema.functions;

import com.networknt.schema.i18n.ResourceBundleMessageSource;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class MessageLookupFunction implements Function {
    public final Object context;
    public final int kind;

    public MessageLookupFunction(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.util.function.Function
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ResourceBundleMessageSource.d((String) object, (Locale) context);
            default:
                // A key absent from the map yields null.
                return (String) ((Map) this.context).get((String) object);
        }
    }
}
