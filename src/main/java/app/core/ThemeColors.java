/*
 * Reads colour attributes from a context's theme. getThemeColor and getColorStateList both write
 * the requested attribute into the shared singleState array, obtain a one-attribute TintTypedArray
 * and recycle it in finally. getDisabledColor builds on both to derive a disabled colour.
 * resolveColor and its wrapper return null when the theme sets nothing.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

import com.garbetro.android.R;
import com.google.android.material.color.MaterialColors;

public abstract class ThemeColors {
    public static final int[] stateDisabled = {-android.R.attr.state_enabled};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateChecked = {android.R.attr.state_checked};
    public static final int[] emptyState = new int[0];
    /**
     * One TypedValue per thread, created on first use by getDisabledColor and reused by later
     * calls.
     */
    public static final ThreadLocal<android.util.TypedValue> threadValue = new ThreadLocal<>();
    /**
     * Reused by every lookup, so it holds only the most recent attribute.
     */
    public static final int[] singleState = new int[1];

    public static void checkStyle(android.view.View view, Context context) {
        android.content.res.TypedArray array = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!array.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                view.getClass().toString();
            }
        } finally {
            // Recycled in finally, so the array is released even when the check throws.
            array.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        android.content.res.ColorStateList csl = getColorStateList(context, attr);
        // A stateful list supplies its own disabled colour, falling back to its default colour
        // when no state matches.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(stateDisabled, csl.getDefaultColor());
        }
        android.util.TypedValue tv = threadValue.get();
        if (tv == null) {
            tv = new android.util.TypedValue();
            threadValue.set(tv);
        }
        // Otherwise the base colour's alpha is scaled by the theme's disabledAlpha: with
        // disabledAlpha 0.5, an opaque colour (alpha 255) gets round(127.5) = 128.
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        float disabledAlpha = tv.getFloat();
        int baseColor = getThemeColor(context, attr);
        return ColorUtils.setAlphaComponent(baseColor, Math.round(android.graphics.Color.alpha(baseColor) * disabledAlpha));
    }

    public static int getThemeColor(Context context, int attr) {
        singleState[0] = attr;
        TintTypedArray ca = TintTypedArray.obtainStyledAttributes(context, null, singleState);
        try {
            // Returns 0, fully transparent, when the theme does not set the attribute.
            return ca.getColor(0, 0);
        } finally {
            ca.recycle();
        }
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int attr) {
        singleState[0] = attr;
        TintTypedArray ca = TintTypedArray.obtainStyledAttributes(context, null, singleState);
        try {
            // May be null when the attribute is unset, which getDisabledColor treats like a list
            // that is not stateful.
            return ca.getColorStateList(0);
        } finally {
            ca.recycle();
        }
    }

    // The theme's colour for attr, or null when the theme does not set it.
    public static Integer resolveColor(Context context, int attr) {
        return MaterialColors.getColorOrNull(context, attr);
    }

    public static Integer findThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        return getDisabledColor(context, attr);
    }
}
