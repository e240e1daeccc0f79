package app.core;

/** Size checks and hex digits of the image engine. */
public final class DefaultValues {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private DefaultValues() {
    }

    public static boolean areDimensionsValid(int width, int height) {
        return BitmapHandlerUtils.areDimensionsValid(width, height);
    }
}
