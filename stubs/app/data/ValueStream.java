package app.data;

/*
 * Stand-in, under the name its caller uses, for a small type of a bundled library that was not
 * identified: the stream of items that app.source.StringSource hands out. Nothing calls a member
 * of it.
 */
public interface ValueStream<T> {
}
