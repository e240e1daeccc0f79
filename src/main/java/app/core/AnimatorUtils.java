package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Shared helpers: input field styling (UiHelper's), clamps, playing animators together, the next regex
 * match, and the math of two floats packed in a long (x in the high 32 bits, y in the low 32 bits).
 */
public class AnimatorUtils {

    /** The base of the behaviours that extend it: told when detached from their view. */
    public void onDetached() {
    }

    public static void styleTextField(TextInputLayout layout, EditText field) {
        UiHelper.styleTextField(layout, field);
    }

    public static void applyInputStyle(TextInputLayout layout, EditText field) {
        UiHelper.styleTextField(layout, field);
    }

    public static void bindInput(TextInputLayout layout, EditText field) {
        UiHelper.styleTextField(layout, field);
    }

    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void playAnimatorsTogether(AnimatorSet set, List<Animator> animators) {
        set.playTogether(animators);
    }

    /** The first match at or after start, or null. */
    public static RegexMatchResult findMatchFrom(Matcher matcher, int start, CharSequence input) {
        if (!matcher.find(start)) {
            return null;
        }
        return new RegexMatchResult(matcher, input);
    }

    // ---- two floats packed in a long ---------------------------------------------------------

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static float unpackFloatX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float unpackFloatY(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static long addPacked(long a, long b) {
        return pack(unpackFloatX(a) + unpackFloatX(b), unpackFloatY(a) + unpackFloatY(b));
    }

    public static long subtractPacked(long a, long b) {
        return pack(unpackFloatX(a) - unpackFloatX(b), unpackFloatY(a) - unpackFloatY(b));
    }

    public static long scalePacked(long a, float factor) {
        return pack(unpackFloatX(a) * factor, unpackFloatY(a) * factor);
    }

    public static long dividePacked(long a, float divisor) {
        return pack(unpackFloatX(a) / divisor, unpackFloatY(a) / divisor);
    }

    public static float dotPacked(long a, long b) {
        return unpackFloatX(a) * unpackFloatX(b) + unpackFloatY(a) * unpackFloatY(b);
    }

    /** The vector scaled to length 1 (the zero vector stays). */
    public static long normalizePacked(long a) {
        float x = unpackFloatX(a);
        float y = unpackFloatY(a);
        float length = (float) Math.sqrt(x * x + y * y);
        return length > 0f ? pack(x / length, y / length) : a;
    }
}
