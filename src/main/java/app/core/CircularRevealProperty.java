/*
 * Property adapter that reads and writes a CircularRevealWidget's reveal info as a Vector3, so
 * property animators can drive the reveal.
 */
package app.core;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(Vector3.class, "circularReveal");

    public CircularRevealProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return ((CircularRevealWidget) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((CircularRevealWidget) obj).setRevealInfo((Vector3) obj2);
    }
}
