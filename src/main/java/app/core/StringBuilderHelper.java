package app.core;

/** Builds label texts: a hidden text followed by a number. */
public final class StringBuilderHelper {

    public static void appendTextWithInt(String fallback, int textId, int value, StringBuilder builder) {
        builder.append(AppUtils2.decodeText(textId, fallback)).append(value);
    }
}
