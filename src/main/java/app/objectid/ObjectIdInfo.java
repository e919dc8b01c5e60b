package app.objectid;

import idgen.IdGenerator;
import idgen.IdResolver;
import idgen.SimpleIdResolver;

/**
 * Value class used for containing ObjectId property information (generator
 * and property).
 */
public final class ObjectIdInfo {
    /**
     * Property to use for id serialization, deserialization
     */
    public final metadata.PropertyName propName;

    /**
     * Scope to which object id is bounded; or {@code Object.class} for global
     * scope.
     */
    public final Class<?> scope;

    /**
     * Generator used for producing new ids for object serialization (marshalling)
     */
    public final Class<? extends IdGenerator<?>> generatorType;

    /**
     * Resolver used for converting incoming id values into POJOs.
     */
    public final Class<? extends IdResolver> resolverType;

    /**
     * Whether id is also to be serialized along with POJO on which
     * it is associated; or if just to be used for resolving references otherwise.
     */
    public final boolean alwaysAsId;

    public ObjectIdInfo(metadata.PropertyName propName,
                        Class<?> scope, Class<? extends IdGenerator<?>> gen,
                        boolean alwaysAsId, Class<? extends IdResolver> resolver) {
        this.propName = propName;
        this.scope = scope;
        this.generatorType = gen;
        this.alwaysAsId = alwaysAsId;
        // Only the resolver gets a fallback; a null generator stays null, as in DEFAULT.
        this.resolverType = (resolver == null)
                ? SimpleIdResolver.class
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
                +", scope="+ util.ClassUtil.name(scope)
                +", generatorType="+ util.ClassUtil.name(generatorType)
                +", alwaysAsId="+alwaysAsId;
    }

    /**
     * Global scope (Object.class), no generator and no always-as-id, so SimpleIdResolver applies.
     */
    public static final ObjectIdInfo DEFAULT =
            new ObjectIdInfo(metadata.PropertyName.NONE, Object.class, null, false, null);
}
