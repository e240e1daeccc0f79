package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.Toast;

import com.garbetro.android.R;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks and small helpers shared by the copied libraries (HTTP buffers, selectors, navigation
 * state) and a few screens.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParameterIsNotNull(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkValue(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void check(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    public static void throwMissingArgument(String name) {
        throw new IllegalArgumentException("Required value '" + name + "' was missing");
    }

    public static void throwNullField(String name) {
        throw new IllegalStateException("Missing value for " + name);
    }

    public static int reverseBytes(int i) {
        return Integer.reverseBytes(i);
    }

    /** The colour with its alpha replaced. */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    public static Integer resolveThemeColor(Context context, int attr) {
        return Preconditions2.resolveColor(context, attr);
    }

    /** Selector text: lower case, trimmed. */
    public static String normalize(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ENGLISH).trim();
    }

    public static String literal(String s) {
        return normalize(s);
    }

    /** A quoted selector value keeps its spaces. */
    public static String quotedLiteral(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ENGLISH);
    }

    /** AES with the given key bytes (16, 24 or 32 of them). */
    public static byte[] encryptWithKey(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** Parses a fetched HTML page for the selectors of UrlUtils. */
    public static PageDocument parseHtml(String html, String baseUrl) {
        return PageDocument.parse(html, baseUrl);
    }

    /** A job that needs an account: tells the user to log in first. */
    public static void requireLogin(Context context) {
        Toast.makeText(context, R.string.utilsB_login_required, Toast.LENGTH_SHORT).show();
    }
}
