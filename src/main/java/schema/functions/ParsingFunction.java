/*
 * Function whose kind selects a conversion: 0 parses a language tag into a Locale, 1 hands a
 * String to a JsonNodeAnnotations.Formatter helper, other values hand a JsonNodePath to
 * HierarchicalOutputUnitFormatter.
 */
package schema.functions;

import com.networknt.schema.JsonNodePath;
import com.networknt.schema.annotation.JsonNodeAnnotations;
import com.networknt.schema.output.HierarchicalOutputUnitFormatter;

import java.util.Locale;
import java.util.function.Function;

public final class ParsingFunction implements Function {
    public final int kind;

    public ParsingFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                // forLanguageTag drops ill-formed subtags instead of failing, but throws on a null
                // tag.
                return Locale.forLanguageTag((String) object);
            case 1:
                return JsonNodeAnnotations.Formatter.b((String) object);
            default:
                return HierarchicalOutputUnitFormatter.a((JsonNodePath) object);
        }
    }
}
