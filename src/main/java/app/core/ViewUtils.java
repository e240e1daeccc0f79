/*
 * Nearly every method is an alias that forwards to one implementation in its group, so a change to
 * that implementation reaches every alias. All hidden-text paths run through the private text
 * helper, which asks TextDecoder for the string anew on each call. The class holds no per-call
 * state: builders, preferences and views come from the caller and are changed in place.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputEditText;

import java.security.MessageDigest;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The small shared steps that the screens call: a hidden text appended, shown or read as a preference key
 * (through the one placeholder, TextDecoder), string joins, an input's text, paints, padded backgrounds,
 * layout transitions, corner sizes, and the ordinal of an int-coded enum value (value - 1).
 */
public final class ViewUtils {

    /**
     * Weak keys let an entry drop out once its key is no longer referenced elsewhere.
     */
    public static final WeakHashMap viewMap = new WeakHashMap();

    /**
     * Private, so this static-only class cannot be instantiated from outside.
     */
    private ViewUtils() {
    }

    /**
     * The argument order flips here: callers pass extra first, and decodeText takes the id first.
     */
    private static String text(String extra, int id) {
        return TextDecoder.decodeText(id, extra);
    }

    // Hidden text appended to a builder, then a value.
    public static void appendDecoded(String extra, int id, StringBuilder builder, String value) {
        // Changes the caller's builder in place and returns nothing, so for a builder holding "a"
        // it ends as "a", the decoded text, then value.
        builder.append(text(extra, id)).append(value);
    }

    public static void appendDecoded(String extra, int id, int value, StringBuilder builder) {
        // Same as the String overload, but the int is appended as decimal digits, so 42 adds the
        // characters 4 and 2.
        builder.append(text(extra, id)).append(value);
    }

    public static void appendHtml(String extra, int id, StringBuilder builder, String value) {
        appendDecoded(extra, id, builder, value);
    }

    public static void appendLabel(String extra, int id, StringBuilder builder, String value) {
        appendDecoded(extra, id, builder, value);
    }

    public static void appendParts(String extra, int id, StringBuilder builder, String value) {
        appendDecoded(extra, id, builder, value);
    }

    public static void appendText(String extra, int id, StringBuilder builder, String value) {
        appendDecoded(extra, id, builder, value);
    }

    public static void appendValue(String extra, int id, StringBuilder builder, String value) {
        appendDecoded(extra, id, builder, value);
    }

    /**
     * The int-valued aliases forward to the int overload and keep its builder-last argument order.
     */
    public static void appendSegment(String extra, int id, int value, StringBuilder builder) {
        appendDecoded(extra, id, value, builder);
    }

    public static void appendWithCode(String extra, int id, int value, StringBuilder builder) {
        appendDecoded(extra, id, value, builder);
    }

    // Hidden text appended last, and the whole text.
    public static String appendDecoded(String extra, int id, StringBuilder builder) {
        // Unlike the void overloads, this puts the decoded text after whatever the builder already
        // holds and returns the whole content; the builder keeps it, so a second call appends the
        // text again.
        return builder.append(text(extra, id)).toString();
    }

    /**
     * This and the next four methods only forward, so names such as joinWithPrefix or decodeKeyed
     * add no prefix or key handling of their own.
     */
    public static String appendDecodedAndBuild(String extra, int id, StringBuilder builder) {
        return appendDecoded(extra, id, builder);
    }

    public static String buildString(String extra, int id, StringBuilder builder) {
        return appendDecoded(extra, id, builder);
    }

    public static String finishDecoded(String extra, int id, StringBuilder builder) {
        return appendDecoded(extra, id, builder);
    }

    public static String joinWithPrefix(String extra, int id, StringBuilder builder) {
        return appendDecoded(extra, id, builder);
    }

    public static String decodeKeyed(String extra, int id, StringBuilder builder) {
        return appendDecoded(extra, id, builder);
    }

    // Hidden text followed by a value.
    public static String decodeWith(String extra, int id, String value) {
        // Decoded text comes first; a null value is joined as the four letters null, per Java
        // string concatenation.
        return text(extra, id) + value;
    }

    // A hidden preference key's string.
    public static String readPref(String extra, int id, SharedPreferences prefs, String defaultValue) {
        // The key is decoded on every call; defaultValue comes back when the key is absent, and
        // SharedPreferences throws ClassCastException when the key holds a non-string value.
        return prefs.getString(text(extra, id), defaultValue);
    }

    public static String readPrefString(String extra, int id, SharedPreferences prefs, String defaultValue) {
        return readPref(extra, id, prefs, defaultValue);
    }

    public static String getStringPreference(String extra, int id, SharedPreferences prefs, String defaultValue) {
        return readPref(extra, id, prefs, defaultValue);
    }

    // A hidden text shown in a view at a size.
    public static void setDecodedText(String extra, int id, TextView view, int unit, float size) {
        // Text is set before the size; unit is a TypedValue COMPLEX_UNIT_ constant such as sp or
        // dp, which decides how size is read.
        view.setText(text(extra, id));
        view.setTextSize(unit, size);
    }

    public static void setDecodedText(String extra, int id, TextView view, int unit, int size) {
        // Widens the int to float so both overloads share one path, for example 14 becomes 14.0f.
        setDecodedText(extra, id, view, unit, (float) size);
    }

    public static void setStyledText(String extra, int id, TextView view, int unit, float size) {
        setDecodedText(extra, id, view, unit, size);
    }

    public static void setTextSizeWithUnit(String extra, int id, TextView view, int unit, float size) {
        setDecodedText(extra, id, view, unit, size);
    }

    public static void styleText(String extra, int id, TextView view, int unit, float size) {
        setDecodedText(extra, id, view, unit, size);
    }

    // A hidden text as a toast.
    public static void showToast(Context context, String extra, int id, int duration) {
        // duration goes straight to Toast.makeText, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, text(extra, id), duration).show();
    }

    public static void showMessage(Context context, String extra, int id, int duration) {
        showToast(context, extra, id, duration);
    }

    public static void showDecodedMessage(Context context, String extra, int id, int duration) {
        showToast(context, extra, id, duration);
    }

    public static void showDecodedToast(Context context, String extra, int id, int duration) {
        showToast(context, extra, id, duration);
    }

    public static void toastDecoded(Context context, String extra, int id, int duration) {
        showToast(context, extra, id, duration);
    }

    // String joins.
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * These builder overloads append to the caller's builder and return its full content, so
     * existing text leads: a builder holding "x" with "a" and "b" gives "xab".
     */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(StringBuilder builder, int a, String b) {
        return builder.append(a).append(b).toString();
    }

    /**
     * appendText, joinStrings and both format overloads are plain concatenation; no format
     * specifiers are read.
     */
    public static String appendText(String a, String b) {
        return a + b;
    }

    public static String joinStrings(String a, String b) {
        return a + b;
    }

    public static String format(String a, String b) {
        return a + b;
    }

    public static String format(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendToString(StringBuilder builder, int a, String b) {
        return concat(builder, a, b);
    }

    public static String joinTo(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    /**
     * Returns the builder, not a string, so callers can keep appending; it is told apart from the
     * decoding buildString by its three String parameters.
     */
    public static StringBuilder buildString(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder startMessage(String a, String b, String c) {
        return buildString(a, b, c);
    }

    /**
     * Each label precedes its number: index 2, size 5 with labels "i=" and ", n=" gives "i=2,
     * n=5".
     */
    public static String buildMessage(int index, int size, String indexLabel, String sizeLabel) {
        return indexLabel + index + sizeLabel + size;
    }

    /**
     * A null start is appended as the four letters null, as StringBuilder.append does.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder toBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder wrap(String start) {
        return newBuilder(start);
    }

    // An input's text, trimmed.
    public static String textOf(TextInputEditText edit) {
        // String.valueOf turns a null Editable into the text null instead of throwing; trim then
        // strips outer whitespace, so "  ab " gives "ab".
        return String.valueOf(edit.getText()).trim();
    }

    public static String getText(TextInputEditText edit) {
        return textOf(edit);
    }

    public static String getTextString(TextInputEditText edit) {
        return textOf(edit);
    }

    public static String getTextValue(TextInputEditText edit) {
        return textOf(edit);
    }

    public static String getTrimmedText(TextInputEditText edit) {
        return textOf(edit);
    }

    public static String readText(TextInputEditText edit) {
        return textOf(edit);
    }

    // The lowercase hex MD5 of a text.
    public static String digest(String value) {
        // Hashes the UTF-8 bytes; each byte is masked to 0..255 and printed as two hex digits, so
        // byte -1 becomes ff and the 16-byte digest always gives 32 characters.
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wraps every failure, including the NullPointerException from a null value, as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater takes the parent's context, but attaching goes by root and attach: with
        // attach true the returned view is root itself, and with false root only supplies layout
        // params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static Paint createPaint(int flags, int color) {
        // flags are Paint flags such as ANTI_ALIAS_FLAG, and color is an ARGB int.
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    public static Paint newPaint(int flags, int color) {
        return createPaint(flags, color);
    }

    /**
     * Sets no stroke style: the paint keeps the default fill style, exactly as createPaint leaves
     * it.
     */
    public static Paint createStrokePaint(int flags, int color) {
        return createPaint(flags, color);
    }

    // The view padded, and a new background for it that the caller shapes and sets.
    public static GradientDrawable paddedBackground(TextView view, int left, int top, int right, int bottom) {
        // Padding is in pixels; the returned drawable has no shape or colour and is not attached,
        // so it shows only once the caller sets it as the background.
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable padWithBackground(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable applyPaddedBackground(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable applyPadding(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable createBackground(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable createPaddedBackground(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable createPaddedDrawable(TextView view, int left, int top, int right, int bottom) {
        return paddedBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable createDragHandleBackground(View view, ViewGroup.LayoutParams params) {
        // The params are applied at once; the returned drawable is blank, as in paddedBackground.
        view.setLayoutParams(params);
        return new GradientDrawable();
    }

    // The next layout change of the group is animated.
    public static void beginTransition(ViewGroup group) {
        // Records the group's current layout so that changes made before the next frame animate
        // with the default AutoTransition.
        TransitionManager.beginDelayedTransition(group);
    }

    public static void beginDelayedTransition(ViewGroup group) {
        beginTransition(group);
    }

    public static void animateChanges(ViewGroup group) {
        beginTransition(group);
    }

    public static void animateLayoutChange(ViewGroup group) {
        beginTransition(group);
    }

    /**
     * removeFromParent, resetLayout, hideKeyboard and clearChildren also only start a transition;
     * they remove, reset or hide nothing themselves.
     */
    public static void removeFromParent(ViewGroup group) {
        beginTransition(group);
    }

    public static void resetLayout(ViewGroup group) {
        beginTransition(group);
    }

    public static void hideKeyboard(ViewGroup group) {
        beginTransition(group);
    }

    public static void clearChildren(ViewGroup group) {
        beginTransition(group);
    }

    // Corner sizes: top left, top right, bottom right, bottom left.
    public static void setCornerSizes(ShapeAppearanceModel.Builder builder, float topLeft, float topRight,
                                      float bottomRight, float bottomLeft) {
        // Sizes are absolute pixel values, applied clockwise from the top left in the same order
        // as the parameters.
        builder.setTopLeftCornerSize(topLeft).setTopRightCornerSize(topRight)
                .setBottomRightCornerSize(bottomRight).setBottomLeftCornerSize(bottomLeft);
    }

    /**
     * Sets all four corners, not only the top two.
     */
    public static void setTopCorners(ShapeAppearanceModel.Builder builder, float topLeft, float topRight,
                                     float bottomRight, float bottomLeft) {
        setCornerSizes(builder, topLeft, topRight, bottomRight, bottomLeft);
    }

    // The theme's colour for an attribute, or null when the theme has none.
    public static Integer resolveAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Returns null rather than 0 so a caller can tell a missing attribute from a transparent
        // colour, whose value is 0.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : null;
    }

    // The ordinal of an int-coded enum value (values count from 1).
    public static int ordinalOf(int value) {
        // Maps 1-based codes to 0-based ordinals: code 1 gives 0 and code 3 gives 2; code 0 gives
        // -1, with no check.
        return value - 1;
    }

    /**
     * toTypeIndex and getFlag do the same subtraction.
     */
    public static int toTypeIndex(int value) {
        return value - 1;
    }

    public static int getFlag(int value) {
        return value - 1;
    }

    // The int-coded values of an enum with this many constants.
    public static int[] valuesOf(int count) {
        // Builds 1 through count, the inverse of ordinalOf: count 3 gives {1, 2, 3}, count 0 gives
        // an empty array, and a negative count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    // The element this far from the end of the list (1 = the last).
    public static Object getFromEnd(int fromEnd, List list) {
        // For a list of size 4, fromEnd 1 reads index 3; a fromEnd of 0 or above the size falls
        // outside, and List.get throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Object getItemAt(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }
}
