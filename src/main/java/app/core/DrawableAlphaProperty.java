/*
 * Exposes a Drawable's alpha as an animatable Integer property, so property animators can fade
 * drawables through the shared DRAWABLE_ALPHA instance.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    @Override
    public final Integer get(Drawable object) {
        return object.getAlpha();
    }

    @Override
    public final void set(Drawable object, Integer value) {
        // Unboxing means a null value throws here. Drawable alpha is conventionally 0 to 255.
        object.setAlpha(value.intValue());
    }

    public DrawableAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
