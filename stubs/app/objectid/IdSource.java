package app.objectid;

/*
 * Stand-in, under the name its caller uses, for a small type of a bundled library that was not
 * identified: something that holds a value, which UnwrappingFunction unwraps.
 */
public interface IdSource {
    Object value();
}
