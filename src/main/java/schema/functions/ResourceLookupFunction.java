/*
 * Single-argument Function switched on kind: 0 passes a Locale to a ResourceBundleMessageSource
 * helper, and any other kind passes an OutputUnitKey to an OutputUnitData helper.
 */
package schema.functions;

import com.networknt.schema.i18n.ResourceBundleMessageSource;
import com.networknt.schema.output.OutputUnitData;
import com.networknt.schema.output.OutputUnitKey;

import java.util.Locale;
import java.util.function.Function;

public final class ResourceLookupFunction implements Function {
    /**
     * Fixed at construction; an argument of the wrong type for this kind fails its cast.
     */
    public final int kind;

    public ResourceLookupFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ResourceBundleMessageSource.a((Locale) object);
            default:
                return OutputUnitData.b((OutputUnitKey) object);
        }
    }
}
