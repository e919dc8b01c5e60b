package app.objectid;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;
import com.fasterxml.jackson.annotation.SimpleObjectIdResolver;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.util.ClassUtil;

/**
 * Value class used for containing ObjectId property information (generator
 * and property).
 */
public final class ObjectIdInfo {
    /**
     * Property to use for id serialization, deserialization
     */
    public final PropertyName propName;

    /**
     * Scope to which object id is bounded; or {@code Object.class} for global
     * scope.
     */
    public final Class<?> scope;

    /**
     * Generator used for producing new ids for object serialization (marshalling)
     */
    public final Class<? extends ObjectIdGenerator<?>> generatorType;

    /**
     * Resolver used for converting incoming id values into POJOs.
     */
    public final Class<? extends ObjectIdResolver> resolverType;

    /**
     * Whether id is also to be serialized along with POJO on which
     * it is associated; or if just to be used for resolving references otherwise.
     */
    public final boolean alwaysAsId;

    public ObjectIdInfo(PropertyName propName,
                        Class<?> scope, Class<? extends ObjectIdGenerator<?>> gen,
                        boolean alwaysAsId, Class<? extends ObjectIdResolver> resolver) {
        this.propName = propName;
        this.scope = scope;
        this.generatorType = gen;
        this.alwaysAsId = alwaysAsId;
        // Only the resolver gets a fallback; a null generator stays null, as in DEFAULT.
        this.resolverType = (resolver == null)
                ? SimpleObjectIdResolver.class
                : resolver;
    }

    // Not meant to be used; always fails.
    public ObjectIdInfo() {
        // Throwing null raises a NullPointerException.
        throw null;
    }

    @Override
    public final String toString() {
        // The resolver type is not included in this text.
        return "ObjectIdInfo: propName="+propName
                +", scope="+ ClassUtil.nameOf(scope)
                +", generatorType="+ ClassUtil.nameOf(generatorType)
                +", alwaysAsId="+alwaysAsId;
    }

    /**
     * Global scope (Object.class), no generator and no always-as-id, so SimpleIdResolver applies.
     */
    public static final ObjectIdInfo DEFAULT =
            new ObjectIdInfo(PropertyName.NO_NAME, Object.class, null, false, null);
}
