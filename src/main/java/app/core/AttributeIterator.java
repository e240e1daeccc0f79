/*
 * Walks the entries of an Attributes object and hands each one out as an AttributeWriter bound to
 * its key, value and owning Attributes. The attribute count doubles as a modification counter: it
 * is captured at construction, and any later difference raises ConcurrentModificationException.
 * Internal keys are stepped over only inside hasNext, so next relies on a preceding hasNext call.
 * remove steps back one slot and lowers the expected count so iteration can continue.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class AttributeIterator implements Iterator {
    public final Attributes attributes;
    /**
     * Holds the size seen at creation; remove keeps it in step with the single deletion it makes.
     */
    public int expectedModCount;
    public int index;

    public AttributeIterator(Attributes attribs) {
        this.attributes = attribs;
        this.expectedModCount = attribs.size;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        Attributes attrs = this.attributes;
        if (attrs.size != this.expectedModCount) {
            throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        }

        while (true) {
            int i = this.index;
            // Stops at the end or at the first non-internal key; for example, keys [internal, a]
            // with index 0 move index to 1.
            if (i >= attrs.size || !Attributes.isInternalKey(attrs.keys[i])) {
                break;
            }
            this.index += 1;
        }

        return this.index < attrs.size;
    }

    @Override
    public final Object next() {
        Attributes attrs = this.attributes;
        int i = attrs.size;
        if (i != this.expectedModCount) {
            throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        } else {
            int i2 = this.index;
            if (i2 >= i) {
                throw new NoSuchElementException();
            } else {
                String k = attrs.keys[i2];
                String element = (String) attrs.values[this.index];
                AttributeWriter attrOut = new AttributeWriter(k, element, attrs);
                this.index += 1;
                return attrOut;
            }
        }
    }

    @Override
    public final void remove() {
        // next has already advanced the index, so the entry it returned sits one slot behind;
        // after removal the following entry slides into that slot.
        this.index -= 1;
        this.attributes.remove(this.index);
        this.expectedModCount -= 1;
    }
}
