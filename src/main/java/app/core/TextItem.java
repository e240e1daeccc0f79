/*
 * Item holding a String that is also its string form; clear() drops the text and clone() makes a
 * shallow copy sharing the same String.
 */
package app.core;

public class TextItem extends BaseItem implements Cloneable {
    public String text;

    /**
     * Returns a copy of this item.
     */
    @Override
    public final TextItem clone() {
        try {
            return (TextItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wrapping lets clone() declare no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void clear() {
        text = null;
    }
    
    @Override
    public String toString() {
        // Returns null after clear() or before text is set.
        return text;
    }
    
    public TextItem(int start) {
        super(start);
    }
}
