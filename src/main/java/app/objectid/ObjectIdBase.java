package app.objectid;

public abstract class ObjectIdBase extends metadata.MetadataBase {
    /**
     * An anonymous subclass, because the class is abstract; this is the shared instance.
     */
    public static final ObjectIdBase DEFAULT = new ObjectIdBase() {
    };
}
