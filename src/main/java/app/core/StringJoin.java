/*
 * Each method writes into the caller's StringBuilder, so the builder keeps the added text and the
 * returned string also holds what it held before. For example, builderWith("a", ",") and then
 * appendThenDecode(builder, "x", extra, 5) give "a,x#5", since TextDecoder returns only "#" and
 * the id.
 */
package app.core;

/** Joins keys: a hidden text (through TextDecoder, like every decodeText) or a separator before a value. */
public final class StringJoin {

    private StringJoin() {
    }

    public static String decodeThenAppend(String extra, int id, StringBuilder builder, String value) {
        builder.append(TextDecoder.decodeText(id, extra));
        builder.append(value);
        return builder.toString();
    }

    public static String appendThenDecode(StringBuilder builder, String value, String extra, int id) {
        builder.append(value);
        builder.append(TextDecoder.decodeText(id, extra));
        return builder.toString();
    }

    public static StringBuilder builderWith(String value, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        builder.append(separator);
        return builder;
    }
}
