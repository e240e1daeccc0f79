/*
 * Static helpers grouped by purpose. The many checking methods are alias names over a few bodies:
 * the bare checkNotNull, the named checkNotNull, checkNotNullParameter and checkExpr. Each body
 * throws a NullPointerException with its own message shape. Colour look-ups all funnel into
 * resolveColor, which yields null when the theme gives no colour. The two dialogs pass their
 * result to a loosely typed listener through deliver. The coroutine helpers neither dispatch nor
 * switch threads.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Argument and state checks (the Kotlin intrinsics' forms), theme colour look-ups, the two simple
 * dialogs that the screens open, and a few coroutine helpers.
 */
public final class Preconditions2 {

    /** Marks a closed event loop queue. */
    public static final CompletionState CLOSED = new CompletionState();

    /** Cached answer of the automotive feature check (ConnectionManager). */
    public static Boolean automotiveFeature;

    private Preconditions2() {
    }

    // ---- hidden strings -------------------------------------------------------------------------

    public static String decodeText(int id, String extra) {
        // Passes straight through to TextDecoder.decodeText and adds nothing.
        return TextDecoder.decodeText(id, extra);
    }

    // ---- equality -------------------------------------------------------------------------------

    public static boolean areEqual(Object a, Object b) {
        // Objects.equals gives true when both are null, false when only one is, and otherwise
        // a.equals(b).
        return Objects.equals(a, b);
    }

    /**
     * Same as areEqual, and so are the next two methods.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        // Byte arrays compare by content here, so two distinct arrays holding the same bytes are
        // equal. Objects.equals would compare them by identity. Other array types still compare by
        // identity.
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return Objects.equals(a, b);
    }

    // ---- null checks ----------------------------------------------------------------------------

    private static NullPointerException npe(String name) {
        // Only builds the exception, and the callers throw it. With name "user" the message reads
        // "user must not be null".
        return new NullPointerException(name + " must not be null");
    }

    public static void checkNotNull(Object value) {
        // Throws with no message at all.
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) throw npe(name);
    }

    public static void checkNotNullParameter(String name, Object value) {
        // Unlike the named checkNotNull, the message here is prefixed with "Parameter specified as
        // non-null is null: ".
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        // Takes the same arguments in swapped order and forwards to the name-first form.
        checkNotNullParameter(name, value);
    }

    /**
     * This method and the seven after it all forward to checkNotNullParameter, so they throw its
     * parameter message.
     */
    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkNotNullParam(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParam(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void requireParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void requireNamed(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void throwNpe(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    /**
     * This method and the nine after it forward to the named checkNotNull and throw "<name> must
     * not be null".
     */
    public static void checkNotNullWithName(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void requireNotNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkNotNullValue(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkValue(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void requireValue(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkEquals(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkTag(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkScope(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkResultNotNull(String name, Object value) {
        checkNotNull(name, value);
    }

    private static void checkExpr(String expression, Object value) {
        // Uses the same message shape as npe, with the expression text in the place of the name.
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    /**
     * The five expression checks all share checkExpr.
     */
    public static void checkNotNullExpressionValue(String expression, Object value) {
        checkExpr(expression, value);
    }

    public static void checkNotNullExpression(String expression, Object value) {
        checkExpr(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        checkExpr(expression, value);
    }

    public static void checkExpressionValue(String expression, Object value) {
        checkExpr(expression, value);
    }

    public static void checkExpression(String expression, Object value) {
        checkExpr(expression, value);
    }

    /**
     * The one-argument forms throw with no message, and the two-argument form puts the name in the
     * message.
     */
    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNonNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    public static void checkContinuation(Object value) {
        checkNotNull(value);
    }

    public static void checkEntryNotNull(Object key, Object value) {
        // The key is checked first, so an entry with both halves null reports the key. For key "a"
        // with a null value, the message is "null value in entry: a=null".
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }

    public static void checkNonNegative(int value, String name) {
        // Zero passes. For -1 with name "count", it throws "count cannot be negative but was: -1".
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }

    public static void checkNonnegative(int value, String name) {
        checkNonNegative(value, name);
    }

    public static void fail(String message) {
        // Always throws, whatever the message is.
        throw new IllegalStateException(message);
    }

    public static void reportError(Throwable error, Context context) {
        // Only logs, with the context's string form as the message, and nothing is rethrown. A
        // null context logs as "null".
        Log.e("Preconditions2", String.valueOf(context), error);
    }

    // ---- colours --------------------------------------------------------------------------------

    /** The colour of a theme attribute, or null when the theme doesn't set it. */
    public static Integer resolveColor(Context context, int attr) {
        // A null context gives null instead of throwing.
        if (context == null) return null;
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, references are followed. A false result means the theme
        // does not set the attribute.
        if (!context.getTheme().resolveAttribute(attr, value, true)) return null;
        // A resource id points at a colour resource, and for a colour state list getColor returns
        // its default colour. If the id is not a colour, getColor throws
        // Resources.NotFoundException, a RuntimeException, and the raw data is tried next.
        if (value.resourceId != 0) {
            try {
                return context.getColor(value.resourceId);
            } catch (RuntimeException e) {
                // not a colour resource: fall back on the raw data
            }
        }
        // Inline colour values, from #rgb to #aarrggbb, carry their ARGB in data. Any other type,
        // such as a dimension, gives null.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return null;
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        Integer c = resolveColor(context, attr);
        // The default is used only when resolveColor returns null.
        return c != null ? c : defaultColor;
    }

    /**
     * This method and every other colour look-up through resolveThemeAttr forward to resolveColor,
     * with or without the default.
     */
    public static Integer resolveColorAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer getColorAttrOrNull(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer getColorOrNull(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer resolveColorOrNull(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer resolveThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        return resolveColor(context, attr, defaultColor);
    }

    public static Integer getThemeAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static Integer resolveThemeAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** The colour with its alpha replaced. */
    public static int applyAlpha(int color, int alpha) {
        // Keeps the RGB bits and replaces the top byte. The alpha is masked to 0..255, so 0x1FF
        // acts as 0xFF. For example, applyAlpha(0xFF112233, 0x80) gives 0x80112233.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** Lays overlay (with its own alpha) over background. */
    public static int blendColors(int overlay, int background, int unusedOverlayColor) {
        // The overlay's own alpha is the weight. Overlay 0x80FF0000 on opaque white gives a of
        // about 0.502, red stays 255, and green and blue round to 127. The result keeps the
        // background's alpha, here 255.
        float a = Color.alpha(overlay) / 255f;
        int r = Math.round(Color.red(overlay) * a + Color.red(background) * (1 - a));
        int g = Math.round(Color.green(overlay) * a + Color.green(background) * (1 - a));
        int b = Math.round(Color.blue(overlay) * a + Color.blue(background) * (1 - a));
        return Color.argb(Color.alpha(background), r, g, b);
    }

    /** Whether dark text reads better than light text on this colour. */
    public static boolean isLightColor(int color) {
        // Rec. 601 luma weights scaled to 0..1, with alpha ignored. Pure red gives 0.299, so it
        // counts as dark and the method returns false.
        double lum = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
        return lum > 0.5;
    }

    // ---- dialogs --------------------------------------------------------------------------------

    private static void deliver(Object listener, String text) {
        // The listener may take one of three shapes. A Runnable gets no text, and any other
        // object, including null, is silently ignored.
        if (listener instanceof MessageCallback2) {
            ((MessageCallback2) listener).onMessage(text);
        } else if (listener instanceof Consumer) {
            ((Consumer<String>) listener).accept(text);
        } else if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }

    /** An input dialog: title, hint and a button; the entered text goes to the listener. */
    public static void showDialog(Context context, String title, String hint, String button, Object listener) {
        // The text is read only when the positive button is pressed. Cancel closes the dialog
        // without calling the listener.
        EditText input = new EditText(context);
        input.setHint(hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(button, (d, w) -> deliver(listener, input.getText().toString()))
                .show();
    }

    /** A confirm dialog: title, message and a button that runs the listener. */
    public static void showConfirmDialog(Context context, String title, String message, String button, Object listener) {
        // The listener receives an empty string as its text, and a Runnable just runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(button, (d, w) -> deliver(listener, ""))
                .show();
    }

    // ---- coroutines -----------------------------------------------------------------------------

    /** The continuation to resume: the frame itself (no dispatcher interception here). */
    public static Continuation intercepted(Object frame) {
        // A plain cast, so a frame that is not a Continuation throws ClassCastException here.
        return (Continuation) frame;
    }

    /** Starts the block at once on the calling thread with the scope as its receiver. */
    public static Object launch(Object scope, Object options, ObjectInvoker block, int mode) {
        // Runs the block synchronously on the calling thread with null as its second argument. Its
        // return value goes straight back, so the call returns only when the block does.
        return block.invoke(scope, null);
    }
}
