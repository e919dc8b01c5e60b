/*
 * Two-field Function whose meaning depends on kind: for 0 the fields are a
 * ResourceBundleMessageSource and a Locale, passed with the String argument to a static helper on
 * that class; otherwise they are a Predicate and a Function, passed with the argument to
 * MapSchemaMapper.
 */
package schema.functions;

import com.networknt.schema.i18n.ResourceBundleMessageSource;
import com.networknt.schema.resource.MapSchemaMapper;

import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ResolvingFunction implements Function {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Parameter names describe only kind 0; for other kinds the same slots carry the Predicate and
     * the Function.
     */
    public ResolvingFunction(Object resourceBundleMessageSource, int kind, Object locale) {
        this.kind = kind;
        this.first = resourceBundleMessageSource;
        this.second = locale;
    }

    @Override // java.util.function.Function
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ResourceBundleMessageSource.b((ResourceBundleMessageSource) this.first, (Locale) this.second, (String) object);
            default:
                return MapSchemaMapper.a((Predicate) this.first, (Function) this.second, (String) object);
        }
    }
}
