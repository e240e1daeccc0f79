/*
 * Holds a PageProvider that starts as PageDefaults.NO_PAGE and bases cloning, equality and hash
 * code on that value alone.
 */
package app.core;

public abstract class AbstractValue implements Cloneable {
    public PageProvider value;

    public AbstractValue() {
        this.value = PageDefaults.NO_PAGE;
    }

    public final AbstractValue clone() {
        try {
            // A shallow field copy. The class implements Cloneable, so the catch should not run.
            return (AbstractValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean equals(Object obj) {
        if (obj instanceof AbstractValue) {
            AbstractValue abstractValue = (AbstractValue) obj;
            return BitmapHandlerUtils.objectsEqual(this.value, abstractValue.value);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // A null value hashes to 0.
        return this.value != null ? this.value.hashCode() : 0;
    }
}
