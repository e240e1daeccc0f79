/*
 * A float property that reads and writes a FocusRingDrawable's oOO0 field, so it can be animated;
 * each write calls invalidateSelf so the drawable redraws.
 */
package app.core;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
    public FocusRingProperty(String name) {
        super(name);
    }

    @Override
    public final Object get(Object object) {
        // The float is returned boxed as an Object.
        return ((FocusRingDrawable) object).oOO0;
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        focusRingDrawable.oOO0 = value;
        focusRingDrawable.invalidateSelf();
    }
}
