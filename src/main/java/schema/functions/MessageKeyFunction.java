/*
 * Function that casts its argument to String and returns what a static ResourceBundleMessageSource
 * helper gives for it.
 */
package schema.functions;

import com.networknt.schema.i18n.ResourceBundleMessageSource;

import java.util.function.Function;

public final class MessageKeyFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object object) {
        return ResourceBundleMessageSource.e((String) object);
    }
}
