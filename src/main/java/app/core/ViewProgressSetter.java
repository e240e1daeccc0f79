/*
 * Each call applies getSplineValue(newValue), not newValue itself. For non-MotionLayout views the
 * reflective lookup repeats on every call until one lookup fails. After that, the instance ignores
 * every non-MotionLayout view.
 */
package app.core;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sets a view's progress: directly on a MotionLayout, otherwise through a
 * public setProgress(float) method found by reflection.
 */
public final class ViewProgressSetter extends ViewFloatSetter
{
    /**
     * Set when a lookup fails and never cleared.
     */
    public boolean reflectionFailed;

    @Override
    public final void setProgress2(View object, float newValue)
    {
        if (object instanceof MotionLayout) {
            MotionLayout motionLayout = (MotionLayout) object;
            motionLayout.setProgress(getSplineValue(newValue));
        } else if (!reflectionFailed) {
            Method mSetProgress = null;
            try {
                mSetProgress = object.getClass().getMethod("setProgress", float.class);
            } catch (NoSuchMethodException e) {
                reflectionFailed = true;
            }
            if (mSetProgress != null) {
                try {
                    // Access and invocation errors are swallowed, so the next call simply tries
                    // again.
                    mSetProgress.invoke(object, getSplineValue(newValue));
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                }
            }
        }
    }

}
