/*
 * Editable factory that builds EditableImpl instances around a configured class when one is set.
 * Otherwise it produces the platform's default Editable.
 */
package app.core;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance;
    public static final Object LOCK = new Object();
    public static Class sEditableClass;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        Class cls = sEditableClass;
        if (cls != null) {
            // sEditableClass is read once into a local, so a concurrent change cannot make the
            // null check and its use disagree.
            return new EditableImpl(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
