package codec;

/*
 * Stand-in, under the name its caller uses, for a small class of a bundled library that was not
 * identified: charset.Utf8Support keeps one shared instance of it. Nothing calls a member of it.
 */
public class Codec {
}
