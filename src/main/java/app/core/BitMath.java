/*
 * Static helpers for null checks that throw NullPointerException, optionally with a message, and
 * for null-tolerant equality. A Failure wrapper lets a result value carry a throwable that
 * throwOnFailure later rethrows. It also reads a boolean theme attribute and loads a drawable
 * through AppCompat.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

/** Markers, null checks, null-safe equality, results that carry a failure, and theme lookups. */
public final class BitMath {
    /**
     * Two separate marker instances that carry the same number but are distinct objects.
     */
    public static final CompletionState UNINITIALIZED = new CompletionState("UNINITIALIZED", 7);
    public static final CompletionState UNDEFINED = new CompletionState("UNDEFINED", 7);

    private BitMath() {
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal and a null never equals a non-null; otherwise a's equals method
        // decides.
        return a == null ? b == null : a.equals(b);
    }

    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static Object checkNotNull(String message, Object value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A result that stands for the failure. */
    public static Failure toFailure(Throwable error) {
        return new Failure(error);
    }

    /** Throws the failure a result carries. */
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            Throwable error = ((Failure) result).exception;
            // Unchecked throwables are rethrown unchanged, and a checked one is wrapped in
            // RuntimeException because the method declares none. A result that is not a Failure
            // returns without effect.
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
            throw new RuntimeException(error);
        }
    }

    public static boolean resolveBoolean(Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // The default is returned when the attribute is missing or resolves to a type other than
        // boolean, such as an integer or a colour.
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static Drawable resolveDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
