package encoding;

/**
 * Stand-in for the FieldDescriptor of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it: the name a field is written under.
 */
public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }
}
