package app.core;

import android.content.Context;
import android.content.res.TypedArray;

import app.core.vs;

public abstract class ThemeColors {
    public static final int[] stateDisabled = {-android.R.attr.state_enabled};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateChecked = {android.R.attr.state_checked};
    public static final int[] emptyState = new int[0];
    public static final ThreadLocal<android.util.TypedValue> threadValue = new ThreadLocal<>();
    public static final int[] singleState = new int[1];

    public static void checkStyle(android.view.View view, Context context) {
        android.content.res.TypedArray array = context.obtainStyledAttributes(StyleableIds2.navigationAttrs);
        try {
            if (!array.hasValue(117)) {
                view.getClass().toString();
            }
        } finally {
            array.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        android.content.res.ColorStateList csl = getColorStateList(context, attr);
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(stateDisabled, csl.getDefaultColor());
        }
        android.util.TypedValue tv = threadValue.get();
        if (tv == null) {
            tv = new android.util.TypedValue();
            threadValue.set(tv);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        float disabledAlpha = tv.getFloat();
        int baseColor = getThemeColor(context, attr);
        return vs.O0Oo(baseColor, Math.round(android.graphics.Color.alpha(baseColor) * disabledAlpha));
    }

    public static int getThemeColor(Context context, int attr) {
        singleState[0] = attr;
        CmsResult ca = CmsResult.obtain(context, null, singleState);
        try {
            return ((TypedArray) ca.typedArray).getColor(0, 0);
        } finally {
            ca.recycle();
        }
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int attr) {
        singleState[0] = attr;
        CmsResult ca = CmsResult.obtain(context, null, singleState);
        try {
            return ca.getColorStateList(0);
        } finally {
            ca.recycle();
        }
    }
}
