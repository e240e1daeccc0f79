/*
 * Property adapter that lets animation code read and write a CircularRevealWidget's scrim color as
 * a boxed Integer, through the shared SCRIM_COLOR instance.
 */
package app.core;

import android.util.Property;

public final class CircularRevealScrimProperty extends Property {
    public static final CircularRevealScrimProperty SCRIM_COLOR = new CircularRevealScrimProperty(Integer.class, "circularRevealScrimColor");

    @Override // android.util.Property
    public final Object get(Object obj) {
        // Any target that is not a CircularRevealWidget fails here with ClassCastException.
        return ((CircularRevealWidget) obj).getCircularRevealScrimColor();
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        ((CircularRevealWidget) obj).setCircularRevealScrimColor((Integer) obj2);
    }

    public CircularRevealScrimProperty(Class cls, String str) {
        super(cls, str);
    }
}
