/*
 * Looks up, once when the class loads, the reflective handles needed to read a drawable's optical
 * insets, and records in a static flag whether every lookup succeeded.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static boolean isAvailable;
    public static Method opticalInsetsMethod;
    public static Field leftField;
    public static Field topField;
    public static Field rightField;
    public static Field bottomField;

    static {
        try {
            // Looks up Drawable#getOpticalInsets and the fields of android.graphics.Insets by reflection.
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            opticalInsetsMethod = Drawable.class.getMethod("getOpticalInsets");
            leftField = insetsClass.getField("left");
            topField = insetsClass.getField("top");
            rightField = insetsClass.getField("right");
            bottomField = insetsClass.getField("bottom");
            // Set only after every lookup has succeeded, so callers can check this flag before
            // using any handle.
            isAvailable = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // If any class, method or field is missing, all handles are cleared together, so after
            // loading they are either all set or all null.
            opticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            isAvailable = false;
        }
    }
}
